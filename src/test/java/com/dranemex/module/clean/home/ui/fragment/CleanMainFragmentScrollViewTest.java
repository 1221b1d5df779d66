/*
 * Drives the cleaner home page (page 0 of FragmentViewPagerMainActivity) against files,
 * permissions and memory figures set up on the test device. It covers the scan, clean and rescan
 * cycle, the result list's checked total, stopping a scan, and the permission prompt. It also
 * covers the countdown ad switch, the function cards and the highlighted function grid. Each test
 * clears storage and pauses frames first, opens the home through openCleanHome, and then reads
 * views through text, tap and the started-activity helpers.
 */
package com.dranemex.module.clean.home.ui.fragment;

import static com.garmedex.frame.app.Device.file;
import static com.garmedex.frame.app.Device.nextStarted;
import static com.garmedex.frame.app.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.activity.CleanNoGarbageAnimActivity;
import com.dranemex.module.clean.activity.CleanScanResultListActivity;
import com.dranemex.module.clean.activity.CleaningGarbageActivity;
import com.dranemex.module.clean.dustclean.DustCleanActivity;
import com.dranemex.module.clean.home.ui.activity.FragmentViewPagerMainActivity;
import com.dranemex.module.clean.shortvideo.CleanShortVideoActivity;
import com.dranemex.module.vip.service.GeneralSwitchServiceImpl;
import com.dranemex.permissionsdk.sdk23permission.SystemPermissionDialog;
import com.dranemex.permissionsdk.sdk23permission.lib.PermissionRequestActivity;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionDataActivity;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AndroidDataUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;
import com.garmedex.frame.app.Device;
import com.garmedex.frame.app.Frames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CleanMainFragmentScrollViewTest {
    /**
     * launcher and home are set only by openCleanHome, so text, tap targets and launcher lifecycle
     * calls work only after it has run in the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentViewPagerMainActivity> launcher;
    private View home;

    /**
     * Runs before every test, so each starts with empty storage and a clock that moves only when a
     * test plays frames.
     */
    @Before
    public void emptyStorage() {
        Frames.pause();
        Device.clearStorage();
    }

    /**
     * Sets up the main activity, plays 50 ms of frames so the first page can build its view, and
     * keeps that page's root view. All later view lookups go through it.
     */
    private void openCleanHome() {
        launcher = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        Frames.play(Duration.ofMillis(50));
        ViewPager pager = launcher.get().findViewById(R.id.vp_main);
        home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /**
     * Grants the runtime storage permissions. When androidData is true, it also stores a read and
     * write tree-URI grant for primary:Android/data, so the scan can reach files under
     * Android/data as well as the rest of storage.
     */
    private static void grantStorage(boolean androidData) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (androidData) {
            AndroidDataUtil.savePermissions(app, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                    DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/data"));
        }
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * A navigation counts as routed when ARouter logged a "lost:" message for that path. Asserting
     * on that message detects the attempt even though no target is registered.
     */
    private static boolean routed(String path) {
        return ShadowLog.getLogsForTag("ARouter").stream().anyMatch(log -> log.msg.contains("lost: " + path));
    }

    @Test
    public void scanFindsTheGarbageAndACleanDeletesItAndShowsTheAmount() throws Exception {
        // Scan garbage is 3000 + 5000 + 2000 = 10000 bytes, from the app cache, the apk and the
        // log. The 7000-byte photo must be left out of the total.
        grantStorage(true);
        File cache = file("Android/data/com.example.app/cache/img/a.bin", 3000);
        File apk = file("Download/old.apk", 5000);
        File log = file("logs/run.log", 2000);
        File kept = file("Download/photo.jpg", 7000);
        openCleanHome();
        Frames.until(() -> text(R.id.tv_main_btn_text).equals("立即清理"));
        // 10000 bytes / 1024 = 9.765…, which the home shows rounded to two places as 9.77 with the
        // unit KB in a separate view.
        assertEquals("9.77", text(R.id.clean_detail_name_tv));
        assertEquals("KB", text(R.id.clean_detail_content_tv));

        tap(home.findViewById(R.id.scan_garbage_btn));
        // The clean hands the full 10000-byte total to CleaningGarbageActivity as garbageSize.
        assertEquals(10000, nextStarted(CleaningGarbageActivity.class).getLongExtra("garbageSize", 0));
        Frames.until(() -> text(R.id.tv_main_btn_text).equals("重新扫描"));
        // Only the three garbage files are deleted; the photo in the same Download folder
        // survives.
        assertFalse(cache.exists() || apk.exists() || log.exists());
        assertTrue(kept.exists());
        assertEquals("已清理9.77", text(R.id.clean_detail_name_info_tv));
        assertEquals("KB", text(R.id.clean_detail_name_info_tv2));

        // With nothing left after the clean, a second tap opens the no-garbage animation instead
        // of the cleaning screen.
        tap(home.findViewById(R.id.scan_garbage_btn));
        nextStarted(CleanNoGarbageAnimActivity.class);
    }

    @Test
    public void resultListBackSetsTheCheckedTotalOnTheHome() throws Exception {
        grantStorage(true);
        file("Android/data/com.example.app/cache/a.bin", 3000);
        file("Download/old.apk", 5000);
        file("logs/run.log", 2000);
        openCleanHome();
        Frames.until(() -> text(R.id.tv_main_btn_text).equals("立即清理"));

        // The detail text is clicked directly rather than tapped, and its click starts the result
        // list with the scan in the intent.
        home.findViewById(R.id.clean_garbage_detail_tv).performClick();
        Intent intent = nextStarted(CleanScanResultListActivity.class);
        // The list is built from the captured intent, so it shows the same three groups the home
        // scanned.
        CleanScanResultListActivity list = Robolectric.buildActivity(CleanScanResultListActivity.class, intent).setup().get();
        LinearLayout groups = list.findViewById(R.id.ll_garbage_groups);
        assertEquals(3, groups.getChildCount());
        for (int i = 0; i < groups.getChildCount(); i++) {
            CheckBox check = groups.getChildAt(i).findViewById(R.id.cb_garbage_group);
            // Unchecking the log group drops its 2000 bytes: 10000 - 2000 = 8000 bytes = 7.8125
            // KB, shown as 7.81.
            if (check.getText().toString().equals("日志文件")) {
                check.performClick();
            }
        }
        assertEquals("已选7.81KB", ((TextView) list.findViewById(R.id.tv_garbage_total)).getText().toString());
        // Going back from the list passes the checked total to the home. The home shows 7.81 and
        // turns the button text orange.
        list.onBackPressed();
        Frames.until(() -> text(R.id.clean_detail_name_tv).equals("7.81"));
        assertEquals(app.getColor(R.color.clean_main_btn_txt_orange), ((TextView) home.findViewById(R.id.tv_main_btn_text)).getCurrentTextColor());
    }

    @Test
    public void stopButtonEndsTheScan() throws Exception {
        // The home is opened before storage is granted, and the activity is stopped before the
        // tap. The scan therefore starts while the activity is in the background.
        openCleanHome();
        grantStorage(true);
        file("Download/old.apk", 5000);
        launcher.pause().stop();
        tap(home.findViewById(R.id.scan_garbage_btn));
        // The first tap starts the scan and switches the label. The second tap while scanning
        // stops it and sets the activity-wide stop flag read through isStopScan.
        assertEquals("停止扫描", text(R.id.tv_main_btn_text));
        tap(home.findViewById(R.id.scan_garbage_btn));
        assertEquals("立即清理", text(R.id.tv_main_btn_text));
        assertTrue(FragmentViewPagerMainActivity.isStopScan());
        // After a resume following a stopped scan, the button returns to its initial scan label.
        launcher.start().resume();
        Frames.until(() -> text(R.id.tv_main_btn_text).equals("扫描垃圾"));
    }

    @Test
    public void withoutStorageTheScanAsksForItFirst() throws Exception {
        // No permission is granted here, so the scan tap opens PermissionRequestActivity and the
        // button keeps its initial label.
        openCleanHome();
        tap(home.findViewById(R.id.scan_garbage_btn));
        nextStarted(PermissionRequestActivity.class);
        assertEquals("扫描垃圾", text(R.id.tv_main_btn_text));
    }

    @Test
    public void countdownAdLoadsWhenSwitchedOnAndNoneCached() {
        // With the countdown switch on and no ad cached, opening the home makes the insert-ad
        // loader log a load of the countdown code as its first message.
        PrefsUtil.getInstance().putBoolean(GeneralSwitchServiceImpl.COUNTDOWN_CPAD, true);
        openCleanHome();
        assertEquals("load home_countdown_ad_code within 10s", ShadowLog.getLogsForTag("InsertAdLoader").get(0).msg);
    }

    @Test
    public void cardsShowMemoryAndOpenTheirFunctionsAfterThePermissions() throws Exception {
        // Used memory is total minus available: (4000 - 1000) / 4000 = 75%, which the speed card
        // shows.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        openCleanHome();
        assertEquals("内存占用75%", text(R.id.clean_main_middle_speed_info_textView));
        tap(home.findViewById(R.id.clean_main_middle_speed_relativeLayout));
        assertTrue(routed("/clean/MemorySpeedActivity"));

        // The WeChat card first asks through the system dialog, then starts PermissionDataActivity
        // with repair key 1103, then the document-tree picker.
        tap(home.findViewById(R.id.clean_main_middle_wx_clean_relativeLayout));
        SystemPermissionDialog.answer(true, false);
        assertEquals(1103, nextStarted(PermissionDataActivity.class).getIntExtra("permission_repair_key", 0));
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // No route happens until the picker returns a tree URI for Android/data. After that, the
        // card routes to WxCleanActivity and the grant is stored.
        assertFalse(routed("/clean/WxCleanActivity"));
        Intent granted = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shadowOf(launcher.get()).receiveResult(picker, Activity.RESULT_OK, granted);
        assertTrue(routed("/clean/WxCleanActivity"));
        assertTrue(AndroidDataUtil.isHasAndroidDataPermission(app));

        tap(home.findViewById(R.id.clean_setting_iv));
        assertTrue(routed("/frame/FrameSettingActivity"));
    }

    @Test
    public void gridHighlightsTheNextFunctionAndOpensEach() throws Exception {
        grantStorage(true);
        openCleanHome();
        RecyclerView grid = home.findViewById(R.id.clean_main_recyclerview);
        int highlight = app.getColor(R.color.public_color_F23F14);
        assertEquals(highlight, titleColor(grid, 0));
        assertEquals(app.getColor(R.color.public_color_999999), titleColor(grid, 1));

        tap(grid.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("clean_content_dust_clean", nextStarted(DustCleanActivity.class).getStringExtra("clean_content"));
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        nextStarted(CleanShortVideoActivity.class);
        // A pause and resume, plus 50 ms of frames, restyles the grid. Position 0 is now opened
        // and grey, and the highlight moves to position 1.
        launcher.pause().resume();
        Frames.play(Duration.ofMillis(50));
        assertEquals(highlight, titleColor(grid, 1));
        assertEquals(app.getColor(R.color.public_color_999999), titleColor(grid, 0));
    }

    /**
     * Reads the title colour of the grid item bound at the given adapter position; the item must
     * be laid out or the holder lookup returns null.
     */
    private static int titleColor(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clean_item_title)).getCurrentTextColor();
    }
}
