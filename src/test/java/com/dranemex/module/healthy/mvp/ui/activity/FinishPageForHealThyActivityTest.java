/*
 * Covers the health finish page opened after a clock-in row is tapped. It checks the recommended
 * rows, which skip the current and already-clicked ones, the empty state, and what a slot tap
 * starts. It also checks leaving the page with and without the video ad switch, and rendering of
 * cached template and native ads. open marks the leading rows clicked before launch, and the page
 * reads those flags during setup.
 */
package com.dranemex.module.healthy.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.util.HealthyRemindUtils;
import com.dranemex.module.vip.service.GeneralSwitchServiceImpl;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;
import com.garmedex.frame.app.Frames;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.seldeno.adlibrary.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinishPageForHealThyActivityTest {
    /**
     * KEYS and TITLES are aligned by index, so a title's index tells which row the page picked.
     */
    private static final List<String> KEYS = Arrays.asList("drink_morning_water_key", "eat_morning_breakfast_key",
            "eye_healthy_key", "drink_afternoon_water_key", "do_exersice_key", "look_far_key", "drink_night_water_key",
            "lay_up_late_key");
    private static final List<String> TITLES = Arrays.asList("早上一杯水", "吃早餐", "眼保健操", "中午一杯水", "拉伸筋骨",
            "远眺", "晚上一杯水", "不熬夜");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The page's ad button floats forever: frames run only as the test moves the clock.
     */
    @Before
    public void pauseFrames() {
        Frames.pause();
    }

    /**
     * Opens the page after a tap on the row with the given key, the first rows already clicked.
     */
    private FinishPageForHealThyActivity open(String key, int clickedRows) {
        // Rows are marked clicked before the activity is built because the page reads the flags
        // during setup.
        for (int i = 0; i < clickedRows; i++) {
            HealthyRemindUtils.setClicked(KEYS.get(i), true);
        }
        Intent intent = new Intent(app, FinishPageForHealThyActivity.class)
                .putExtra("clean_comefrom", "finish_comefrom_healthy_funcevent")
                .putExtra("clean_content", key);
        return Robolectric.buildActivity(FinishPageForHealThyActivity.class, intent).setup().get();
    }

    private static String text(FinishPageForHealThyActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendsTwoRowsNeitherCurrentNorClicked() {
        // The current row is index 7 and rows 0–3 are clicked, so only indices 4, 5 and 6 can be
        // recommended; two distinct ones must appear.
        FinishPageForHealThyActivity page = open("lay_up_late_key", 4);
        assertEquals("打卡成功", text(page, R.id.tv_cleaned));
        String first = text(page, R.id.tv_item_main_title_1);
        String second = text(page, R.id.tv_item_main_title_2);
        assertNotEquals(first, second);
        for (String title : new String[]{first, second}) {
            assertTrue(title, TITLES.indexOf(title) >= 4 && TITLES.indexOf(title) < 7);
        }
        assertEquals("立即打卡", text(page, R.id.tv_item_main_btntxt_2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_func_root).getVisibility());
    }

    @Test
    public void oneRowLeftFillsOneSlotAndNoneShowsTheEmptyText() {
        // With rows 0–5 clicked and 7 current, only index 6 is left, so one slot shows it and the
        // second slot is hidden.
        FinishPageForHealThyActivity page = open("lay_up_late_key", 6);
        assertEquals("晚上一杯水", text(page, R.id.tv_item_main_title_1));
        assertEquals(View.GONE, page.findViewById(R.id.rl_item_main_content_2).getVisibility());

        // With rows 0–6 clicked and 7 current, no row is left, so the slots' container is gone and
        // the empty text shows.
        page = open("lay_up_late_key", 7);
        assertEquals(View.GONE, page.findViewById(R.id.ly_func_root).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_data_empty).getVisibility());
    }

    @Test
    public void slotTapClocksInThatRowAndOpensTheAnimation() {
        FinishPageForHealThyActivity page = open("lay_up_late_key", 6);
        // A slot tap marks that row clicked, starts the animation with the row's key and finishes
        // the page.
        page.findViewById(R.id.rl_item_main_content_1).performClick();
        assertTrue(HealthyRemindUtils.isClicked("drink_night_water_key"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HealthyAnimationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("drink_night_water_key", intent.getStringExtra("clean_content"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backCloseAndArrowLeaveWithTheVideoAdWhenSwitchedOn() {
        // With the finish video ad switch off, the back key and the ad close button both finish
        // the page without routing to the video ad.
        FinishPageForHealThyActivity page = open("eye_healthy_key", 0);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        page = open("eye_healthy_key", 0);
        page.findViewById(R.id.native_ad_close).performClick();
        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("ARouter").stream().noneMatch(log -> log.msg.contains("RewardOrFullVideoAdActivity")));

        // Once the switch is on, the back arrow routes to the video ad activity with the
        // back-finish full-screen code before finishing.
        PrefsUtil.getInstance().putBoolean(GeneralSwitchServiceImpl.FINISH_VIDEO_AD, true);
        page = open("eye_healthy_key", 0);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("ARouter").stream().anyMatch(log -> log.msg.contains("/frame/RewardOrFullVideoAdActivity")
                && log.msg.contains("key_for_full_code=healthy_finish_for_func_event_backfinish")));
    }

    @Test
    public void cachedTemplateAdWithoutDislikeReasonsStillRenders() {
        // The stub's dislike info returns an empty reason list; the page must still show the
        // template container and call render.
        boolean[] rendered = {false};
        AdManager.getInstance().putAd("healthy_finish_for_func_event", new TTNativeExpressAd() {
            public View getExpressAdView() { return new View(app); }
            public DislikeInfo getDislikeInfo() { return Collections::emptyList; }
            public void setDislikeDialog(Dialog dialog) { }
            public void setExpressInteractionListener(ExpressAdInteractionListener listener) { }
            public void render() { rendered[0] = true; }
            public int getImageMode() { return 0; }
            public int getInteractionType() { return 0; }
        });
        try {
            FinishPageForHealThyActivity page = open("eye_healthy_key", 0);
            assertEquals(View.VISIBLE, page.findViewById(R.id.clean_recommend_tt_video_frly).getVisibility());
            assertTrue(rendered[0]);
        } finally {
            AdManager.getInstance().putAd("healthy_finish_for_func_event", null);
        }
    }

    @Test
    public void cachedNativeAdShowsItsContentAndComplianceInfo() {
        // A native ad carrying compliance info shows its title, description and button label, an
        // app info view containing the app name, and no ad logo.
        NativeUnifiedADAppMiitInfo info = new NativeUnifiedADAppMiitInfo("步步走", "步步科技", "2.1.0", "https://example.com/privacy",
                "https://example.com/permissions");
        AdManager.getInstance().putAd("healthy_finish_for_func_event",
                new NativeUnifiedADData("走路赚", "每天走一走", "", "", true, 0, 1, info));
        try {
            FinishPageForHealThyActivity page = open("eye_healthy_key", 0);
            assertEquals(View.VISIBLE, page.findViewById(R.id.native_ad_container).getVisibility());
            assertEquals("走路赚", text(page, R.id.tv_ad_title));
            assertEquals("每天走一走", text(page, R.id.tv_ad_desc));
            assertEquals("点击下载", text(page, R.id.tv_ad_btn));
            assertEquals(View.VISIBLE, page.findViewById(R.id.appInfoView).getVisibility());
            assertTrue(text(page, R.id.appInfoView).contains("步步走"));
            assertEquals(View.GONE, page.findViewById(R.id.iv_ad_logo).getVisibility());
        } finally {
            AdManager.getInstance().putAd("healthy_finish_for_func_event", null);
        }
    }
}
