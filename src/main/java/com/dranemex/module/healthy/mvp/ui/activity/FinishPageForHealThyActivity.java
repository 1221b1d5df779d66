/*
 * Shows a completion page after a healthy-habit action, with up to two habit cards to open next
 * and one page ad. The framework hook initData(Bundle) injects router fields, binds views and then
 * calls the private initData(). That method reads the origin and item key from the intent and
 * chooses three ad placement codes from the origin. It then builds the cards from eight fixed
 * habits, leaving out clicked ones and the current one, and finally runs mergeAdToShow.
 * mergeAdToShow takes the main or backup cached ad and hands it to showAdByType, which renders it
 * as an express template or as native data. Back, close and dislike actions go through exitPage,
 * which may open a full-screen video ad with backFinishAdCode before finishing.
 */
package com.dranemex.module.healthy.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.seldeno.adlibrary.bean.AdControllerInfo;
import com.seldeno.adlibrary.bean.CachedAd;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.finishpage.ad.AdReportUtils;
import com.seldeno.adlibrary.manager.AdControllerManager;
import com.seldeno.adlibrary.manager.InsertAdLoader;
import com.seldeno.adlibrary.view.AdComplianceInfoView;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;
import com.dranemex.module.healthy.util.HealthyRemindUtils;
import com.garmedex.armscomponent.commonres.widget.cornerview.RCShimmerLayout;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DisplayUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.ImageLoaderUtils;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.Logger;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar.ImmersionBar;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.safeApi.SafeThrowException;
import com.garmedex.armscomponent.commonservice.vip.service.GeneralSwitchService;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 清理完成页 推荐功能页
 */
@Route(path = "/healthy/FinishPageForHealThyActivity")
public class FinishPageForHealThyActivity extends BaseActivity implements View.OnClickListener {

    private TextView cleanedView;
    private TextView titleView;
    private ImageView adCloseView;

    private RelativeLayout contentLayout1, contentLayout2;
    private ImageView picView1, picView2;
    private TextView titleView1, titleView2;
    private TextView contentView1, contentView2;
    private TextView btnText1, btnText2;

    private LinearLayout funcRootLayout;
    private TextView emptyView;
    private LinearLayout adRootLayout;
    private View lineView;
    /**
     * Set together in initData() from the origin: main and backup feed mergeAdToShow,
     * backFinishAdCode goes to the video route in exitPage. All three stay null when the origin
     * matches neither known value.
     */
    private String mainAdCode, backupAdCode, backFinishAdCode;
    private FrameLayout templateAdContainer;
    private NativeAdContainer nativeAdContainer;
    private AdComplianceInfoView complianceInfoView;
    private TextView adTitleView, adDescView;
    private ImageView adLogoView, adPicView;
    private TextView adButton;
    private RCShimmerLayout shimmerLayout;
    private MediaView mediaView;
    private LinearLayout centerLayout;
    private LinearLayout headLayout;
    /**
     * Assigned by the router injector that initData(Bundle) calls first; it is package-private so
     * that injector class in the same package can write it. showInsertAd and exitPage null-check
     * it before use.
     */
    @Autowired(name = "/vip/service/GeneralSwitchService")
    GeneralSwitchService generalSwitchService;
    private long garbageSize;
    private String comeFrom;
    private String cleanContent;

    /**
     * Cards currently shown, at most two, in slot order; openRecommendItem maps slot index 0 or 1
     * straight to this list, so its order must match what showRecommendItems drew.
     */
    private ArrayList<HealthyMainItem> recommendItems = new ArrayList<>();
    /**
     * Kept as a field so the end listener can restart the same set and onDestroy can cancel it.
     */
    AnimationSet floatingAnimation;

    /**
     * Marks the item clicked before opening it, so buildRecommendList() leaves it out from then
     * on. position stays in range because slot 2 is hidden unless two items are shown, and both
     * slots are hidden when the list is empty.
     */
    private void openRecommendItem(int position) {
        if (recommendItems.size() > 0) {
            HealthyRemindUtils.setClicked(recommendItems.get(position).getKey(), true);
            openAnimationPage("finish_comefrom_healthy_funcevent", recommendItems.get(position).getKey());
        }
    }

    /**
     * Creates the eight fixed habit items in order, keeps those whose key HealthyRemindUtils does
     * not report as clicked, then lets pickRandomItems drop the current key and draw two. Example:
     * three keys clicked and countContent "look_far_key" leaves five, one is removed, and two of
     * the other four are drawn at random.
     */
    private ArrayList<HealthyMainItem> buildRecommendList(String countContent) {
        ArrayList<HealthyMainItem> unclickedItems = new ArrayList<>();
        // Indexed by the same i as the branches below, so entry i is item i's icon; adding a habit
        // needs an entry here, a branch and a larger loop bound, or iconResIds[i] throws.
        int[] iconResIds = new int[]{
                R.drawable.healthy_drink_water,
                R.drawable.healthy_eat_breakfast,
                R.drawable.healthy_eye_exercise,
                R.drawable.healthy_drink_water,
                R.drawable.healthy_do_exercise,
                R.drawable.healthy_eye_exercise,
                R.drawable.healthy_drink_water,
                R.drawable.healthy_layup_late
        };
        for (int i = 0; i < 8; ++i) {
            HealthyMainItem recommendItem = new HealthyMainItem();

            if (i == 0) {
                recommendItem.setTitle("早上一杯水");
                recommendItem.setDesc("排除身体毒素");
                recommendItem.setChecked(false);
                recommendItem.setRemindHour(8);
                recommendItem.setKey("drink_morning_water_key");
            } else if (i == 1) {
                recommendItem.setTitle("吃早餐");
                recommendItem.setDesc("维持稳定血糖水平");
                recommendItem.setChecked(false);
                recommendItem.setRemindHour(8);
                recommendItem.setKey("eat_morning_breakfast_key");
            } else if (i == 2) {
                recommendItem.setTitle("眼保健操");
                recommendItem.setChecked(false);
                recommendItem.setDesc("降低眼部疾病发生");
                recommendItem.setRemindHour(11);
                recommendItem.setKey("eye_healthy_key");
            } else if (i == 3) {
                recommendItem.setTitle("中午一杯水");
                recommendItem.setDesc("补充身体水分");
                recommendItem.setChecked(false);
                recommendItem.setRemindHour(12);
                recommendItem.setKey("drink_afternoon_water_key");
            } else if (i == 4) {
                recommendItem.setTitle("拉伸筋骨");
                recommendItem.setDesc("放松心情，改善体态");
                recommendItem.setChecked(false);
                recommendItem.setRemindHour(15);
                recommendItem.setKey("do_exersice_key");
            } else if (i == 5) {
                recommendItem.setTitle("远眺");
                recommendItem.setDesc("降低眼部疾病发生");
                recommendItem.setChecked(false);
                recommendItem.setRemindHour(16);
                recommendItem.setKey("look_far_key");
            } else if (i == 6) {
                recommendItem.setTitle("晚上一杯水");
                recommendItem.setDesc("补充身体水分");
                recommendItem.setChecked(false);
                recommendItem.setRemindHour(18);
                recommendItem.setKey("drink_night_water_key");
            } else if (i == 7) {
                recommendItem.setTitle("不熬夜");
                recommendItem.setDesc("增强身体免疫力");
                recommendItem.setChecked(false);
                recommendItem.setRemindHour(23);
                recommendItem.setKey("lay_up_late_key");
            }
            recommendItem.setIconRes(iconResIds[i]);
            // Clicked state is read per key on every build, so an item opened on an earlier visit
            // stays out of later lists.
            if (!HealthyRemindUtils.isClicked(recommendItem.getKey())) {
                unclickedItems.add(recommendItem);
            }

        }

        return pickRandomItems(unclickedItems, 2, countContent);
    }


    /**
     * Runs once from initData(Bundle), after bindViews, because showRecommendItems writes into the
     * card views. With no extras or an unknown origin, no cards are built and recommendItems keeps
     * the empty list from the clear() in initData(Bundle).
     */
    private void initData() {
        // getExtras() is checked too, since the string reads below go through the extras Bundle
        // directly.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing extra reads as 0.
            garbageSize = getIntent().getLongExtra("garbageSize", 0L);
            comeFrom = getIntent().getExtras().getString("clean_comefrom");
            cleanContent = getIntent().getExtras().getString("clean_content");
            Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-initData--mComeFrom = " + comeFrom);
            cleanedView.setText(getString(R.string.healthy_finishdone_title));
            // The two known origins differ only in their placement codes; both fill the cards from
            // the same clean_content key.
            if ("finish_comefrom_healthy_step".equals(comeFrom)) {
                mainAdCode = "healthy_finish_for_count_step";
                backupAdCode = "healthy_finish_for_count_step_backup1";
                backFinishAdCode = "healthy_finish_for_count_step_backfinish";

                showRecommendItems(cleanContent);

            } else if ("finish_comefrom_healthy_funcevent".equals(comeFrom)) {

                mainAdCode = "healthy_finish_for_func_event";
                backupAdCode = "healthy_finish_for_func_event_backup1";
                backFinishAdCode = "healthy_finish_for_func_event_backfinish";
                showRecommendItems(cleanContent);
            }
        }

        // At least one card filled shows the card root; otherwise the empty text replaces it.
        if (recommendItems != null && recommendItems.size() > 0) {
            funcRootLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            funcRootLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Ad lookup comes after the codes above are chosen and after the cards are laid out.
        mergeAdToShow();
    }

    /**
     * Finds the two card slots and their text and image views and makes this activity their click
     * handler, so onClick receives the card ids; it must run before initData() fills them.
     */
    private void bindViews() {
        contentLayout1 = findViewById(R.id.rl_item_main_content_1);
        contentLayout2 = findViewById(R.id.rl_item_main_content_2);
        picView1 = findViewById(R.id.iv_item_main_pic_1);
        picView2 = findViewById(R.id.iv_item_main_pic_2);
        titleView1 = findViewById(R.id.tv_item_main_title_1);
        titleView2 = findViewById(R.id.tv_item_main_title_2);
        contentView1 = findViewById(R.id.tv_item_main_content_1);
        contentView2 = findViewById(R.id.tv_item_main_content_2);
        btnText1 = findViewById(R.id.tv_item_main_btntxt_1);
        btnText2 = findViewById(R.id.tv_item_main_btntxt_2);

        cleanedView = findViewById(R.id.tv_cleaned);
        titleView = findViewById(R.id.tv_title);

        contentLayout1.setOnClickListener(this);
        contentLayout2.setOnClickListener(this);
    }

    /**
     * Loads picUrl into adPicView and, once the image's intrinsic size is known, lays out the ad
     * around it. A portrait image (height greater than width, e.g. 720x1280) pins centerLayout to
     * the top at full screen width, centers the shimmer and hides the header. Any other image
     * (e.g. 1280x720 or a square) gets screen width minus 42dp, centered, with the shimmer 50dp
     * from the top and the header visible.
     */
    private void loadAdImage(String picUrl) {
        try {
            Logger.exi(Logger.ljl, "SplashActivity-loadAdImage--", "picUrl", picUrl);
            ImageLoaderUtils.modifyPictureHeight(this, adPicView, picUrl, R.drawable.public_default_gray_placeholder, R.drawable.public_default_gray_placeholder, new ImageLoaderUtils.onResLoadStatusListener() {
                @Override
                public void ready(int intrinsicWidth, int intrinsicHeight) {
                    Logger.exi(Logger.ljl, "SplashActivity-ready--", "height", intrinsicHeight, "width", intrinsicWidth);
                    RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
                    RelativeLayout.LayoutParams shimmerParams = (RelativeLayout.LayoutParams) shimmerLayout.getLayoutParams();
                    if (intrinsicHeight > intrinsicWidth) {
                        centerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        centerParams.width = ScreenUtils.getScreenWidth();
                        shimmerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        headLayout.setVisibility(View.GONE);
                    } else {
                        centerParams.width = getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(FinishPageForHealThyActivity.this, 42);
                        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        shimmerParams.topMargin = DisplayUtil.dip2px(FinishPageForHealThyActivity.this, 50);
                        shimmerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        headLayout.setVisibility(View.VISIBLE);
                    }
                    // Both params objects are set back on their views so the new rules and sizes
                    // are applied.
                    shimmerLayout.setLayoutParams(shimmerParams);
                    centerLayout.setLayoutParams(centerParams);
                }

                @Override
                public void onException() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tries the main placement's cached ad first, then the backup's. The first one with a non-null
     * SDK object goes to showAdByType together with the controller info for the same code. When
     * neither placement has an ad, it calls finishAfterAd(false), which keeps the page open
     * without an ad. The method is synchronized on this activity.
     */
    private synchronized void mergeAdToShow() {
        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-mergeAdToShow--"
                + "mainAdCode = " + mainAdCode + "- backupAdCode = " + backupAdCode);

        //有主广告获取主广告填充
        CachedAd cacheAd = AdManager.getInstance().getAd(2, mainAdCode, false, false);
        if (cacheAd != null && cacheAd.getAdObject() != null) {
            Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-mergeAdToShow--主广告获取 = ");
            // Controller info comes from the code that supplied the ad, so the exposure and click
            // reports in showNativeAd carry that placement.
            AdControllerInfo adInfo = AdControllerManager.getInstance().getAdControllerInfo(mainAdCode);
            showAdByType(cacheAd.getAdObject(), adInfo);
        } else {
            //如果主广告获取不到，获取备份广告
            CachedAd cacheAdBk = AdManager.getInstance().getAd(4, backupAdCode, false, false);
            if (cacheAdBk != null && cacheAdBk.getAdObject() != null) {
                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-mergeAdToShow--三级广告获取 = ");
                AdControllerInfo adInfo = AdControllerManager.getInstance().getAdControllerInfo(backupAdCode);
                showAdByType(cacheAdBk.getAdObject(), adInfo);
            } else {
                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-mergeAdToShow--无广告逻辑 = ");
                finishAfterAd(false);
            }
        }
    }


    /**
     * Only isJumpClick true leaves the page via exitPage; the one caller passing true is the
     * dislike selection in showTemplateAd, and every other caller passes false.
     */
    private void finishAfterAd(boolean isJumpClick) {


        if (isJumpClick) {
            exitPage();
        }
    }

    /**
     * Fills the card slots in list order: two items fill both slots, one fills slot 1 and hides
     * slot 2, and none hides both. pickRandomItems is called with 2, so these three branches cover
     * every size it can return.
     */
    private void showRecommendItems(String countContent) {
        recommendItems = buildRecommendList(countContent);
        if (recommendItems.size() == 2) {
            picView1.setImageResource(recommendItems.get(0).getIconRes());
            titleView1.setText(recommendItems.get(0).getTitle());
            contentView1.setText(recommendItems.get(0).getDesc());
            btnText1.setText("立即打卡");

            picView2.setImageResource(recommendItems.get(1).getIconRes());
            titleView2.setText(recommendItems.get(1).getTitle());
            contentView2.setText(recommendItems.get(1).getDesc());
            btnText2.setText("立即打卡");
        } else if (recommendItems.size() == 1) {
            picView1.setImageResource(recommendItems.get(0).getIconRes());
            titleView1.setText(recommendItems.get(0).getTitle());
            contentView1.setText(recommendItems.get(0).getDesc());
            btnText1.setText("立即打卡");

            contentLayout2.setVisibility(View.GONE);
        } else {
            contentLayout1.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an insert ad only when the switch service was injected and its finish-ad switch
     * reports open. A new InsertAdLoader is created per call and not kept. It is called last in
     * initData(Bundle), after the page ad.
     */
    private void showInsertAd() {
        boolean isOpen = generalSwitchService != null && generalSwitchService.isOpen_Ad_Finish();

        if (isOpen) {
            InsertAdLoader insertAdLoader = new InsertAdLoader();
            insertAdLoader.loadAd(this, "finishpage_insert_code",
                    "finishpage_clean_insert_place");
        }

    }

    /**
     * Renders unified native data into the native container. It chooses the text with fallbacks,
     * sets the button label from the app status and picks an image URL. It then shows compliance
     * info or the logo, binds the click views and reports, and plays a video in mediaView or shows
     * a static picture. For any other object the container is still made visible, and the title
     * and description are set to empty text.
     */
    private void showNativeAd(Object obj, final AdControllerInfo info) {
        adObject = obj;
        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-showPageAd--- ");
        nativeAdContainer.setVisibility(View.VISIBLE);
        String title = "";
        String desc = "";
        String picUrl = "";
        if (adObject instanceof NativeUnifiedADData) {
            Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-showPageAd--- ");
            final NativeUnifiedADData adData = (NativeUnifiedADData) adObject;
            adLogoView.setImageResource(R.drawable.gdt);
            adCloseView.setVisibility(View.VISIBLE);
            // Text fallback: a title keeps its own desc, or an empty one; no title but a desc
            // shows the desc on both lines; neither leaves both empty. Example: title "" and desc
            // "X" shows X twice.
            if (!TextUtils.isEmpty(adData.getTitle())) {
                title = adData.getTitle();
                if (!TextUtils.isEmpty(adData.getDesc())) {
                    desc = adData.getDesc();
                }
            } else if (!TextUtils.isEmpty(adData.getDesc())) {
                title = adData.getDesc();
                desc = adData.getDesc();
            }
            // App ads with getAppStatus() equal to 1 get the open label, other statuses the
            // download label; non-app ads get the view label.
            if (adData.isAppAd()) {
                if (adData.getAppStatus() == 1) {
                    adButton.setText("点击打开");
                } else {
                    adButton.setText("点击下载");
                }
            } else {
                adButton.setText("点击查看");
            }
            // Prefers the large image URL, then the icon URL, and otherwise leaves picUrl empty.
            if (!TextUtils.isEmpty(adData.getImgUrl())) {
                picUrl = adData.getImgUrl();
            } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                picUrl = adData.getIconUrl();
            }
            NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
            // Compliance info replaces the logo only when the SDK gives app info and the app
            // status is not 1. The else branch uses complianceInfoView directly, so the layout
            // must provide appInfoView.
            if (appMiitInfo != null && complianceInfoView != null && adData.getAppStatus() != 1) {
                complianceInfoView.setVisibility(View.VISIBLE);
                complianceInfoView.setAppName(appMiitInfo.getAppName()); // 应用名称
                complianceInfoView.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement()); // 应用隐私协议
                complianceInfoView.setShowLeft(true);
                complianceInfoView.setAuthorName(appMiitInfo.getAuthorName());
                complianceInfoView.setAppVersion(appMiitInfo.getVersionName());
                complianceInfoView.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
                complianceInfoView.setAdvertiser(0);
                complianceInfoView.updateInfo();
                adLogoView.setVisibility(View.GONE);
            } else {
                complianceInfoView.setVisibility(View.GONE);
                adLogoView.setVisibility(View.VISIBLE);
            }

            // Binding, listeners and media run only when the container view exists; the title and
            // description below are set either way.
            if (nativeAdContainer != null) {
                List<View> clickableViews = new ArrayList<>();
                // The picture and the shimmer area are the views passed to the SDK as clickable.
                clickableViews.add(adPicView);//设置点击区域
                clickableViews.add(shimmerLayout);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                adData.bindAdToView(this, nativeAdContainer, params, clickableViews);
                // The callbacks capture the placement info passed in, so each ad's exposure and
                // click reports go to the placement that supplied it.
                adData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        //当广告曝光时回调
                        AdReportUtils.getInstance().reportAdExposure(info, adData.getTitle(), adData.getDesc(),
                                adData.getImgUrl());
                    }

                    @Override
                    public void onADClicked() {
                        if (adData.isAppAd()) {
                            Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-onADClicked--- ");
                        }
                        AdReportUtils.getInstance().reportAdClick(info, adData.getTitle(), adData.getDesc(),
                                adData.getImgUrl());
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                });

                // For video ads the picture is hidden and mediaView plays without a cover image.
                // With no mediaView, a non-fatal report is sent and the picture is shown through
                // loadAdImage, which also adjusts the layout.
                if (adData.getAdPatternType() == 2) { //视频类型广告
                    Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---showPageAd------   = ");
                    if (mediaView != null) {
                        mediaView.setVisibility(View.VISIBLE);
                        adPicView.setVisibility(View.GONE);
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(1);
                        builder.setNeedCoverImage(false);
                        adData.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoInit------   = ");
                            }

                            @Override
                            public void onVideoLoading() {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoLoading------   = ");
                            }

                            @Override
                            public void onVideoReady() {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoReady------   = ");
                            }

                            @Override
                            public void onVideoStart() {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoStart------   = ");
                                if (adPicView != null) {
                                    adPicView.setVisibility(View.GONE);
                                }
                                // Exposure is reported here at video start as well as in
                                // onADExposed above.
                                AdReportUtils.getInstance().reportAdExposure(info, adData.getTitle(), adData.getDesc(), adData.getImgUrl());
                            }

                            @Override
                            public void onVideoPause() {
                            }

                            @Override
                            public void onVideoResume() {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoResume------   = ");
                            }

                            @Override
                            public void onVideoCompleted() {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoCompleted------   = ");

                            }

                            @Override
                            public void onVideoError(AdError error) {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoError------   = " + error.getErrorMsg());
                            }

                            @Override
                            public void onVideoStop() {
                            }

                            @Override
                            public void onVideoClicked() {
                                AdReportUtils.getInstance().reportAdClick(info, adData.getTitle(), adData.getDesc(), adData.getImgUrl());

                            }

                            @Override
                            public void onVideoLoaded(int i) {
                                Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity---onVideoLoaded------   = ");
                            }
                        });

                    } else {
                        SafeThrowException.send("MediaView_is_null!!!!!");
                        adPicView.setVisibility(View.VISIBLE);
                        loadAdImage(picUrl);
                    }
                } else {
                    // Non-video ads show the picture with displayNormal, without loadAdImage's
                    // portrait or landscape layout changes.
                    Logger.d("MainAd", "MainAd", "原生刺猬-displayNormal-gdt-- " + picUrl);
                    adPicView.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayNormal(this, adPicView, picUrl, R.drawable.public_default_gray_placeholder);
                }
            }
        }
        // Runs for every object type, so a non-native object leaves both lines empty.
        adTitleView.setText(title);
        adDescView.setText(desc);
    }


    /**
     * Dispatches on the SDK object's runtime type. The two express template types go to
     * showTemplateAd, unified native data goes to showNativeAd, and anything else is logged and
     * treated like having no ad. A null adInfo returns before the log, which reads
     * adInfo.getData(), as showTemplateAd's log also does.
     */
    private void showAdByType(Object obj, AdControllerInfo adInfo) {

        if (adInfo == null) {
            return;
        }
        Logger.d("MainAd", "MainAd", " FinishPageForHealThyActivity showPageByState adcode: "
                + adInfo.getData().getAdvertSeatCode() + " sdkObj = " + obj);
        if (obj instanceof TTNativeExpressAd || obj instanceof NativeExpressADView) {
            showTemplateAd(obj, adInfo);
        } else if (obj instanceof NativeUnifiedADData) {
            showNativeAd(obj, adInfo);
        } else {
            Logger.d("MainAd", "MainAd", " FinishPageForHealThyActivity ---showPageByState----类型错误 obj = : " + obj);
            finishAfterAd(false);
        }

    }

    /**
     * Slides the view 0 to 20 pixels down over 800 ms. The end listener starts the same set again,
     * so the slide keeps looping until onDestroy cancels it. The set is stored in
     * floatingAnimation so both can reach it.
     */
    private void startFloatingAnimation(final View view) {
        floatingAnimation = new AnimationSet(true);
        floatingAnimation.setRepeatCount(-1);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 20);
        translateAnimation.setDuration(800);
        floatingAnimation.addAnimation(translateAnimation);
        view.startAnimation(floatingAnimation);

        floatingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(floatingAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Opens HealthyAnimationActivity with the origin and key under clean_comefrom and
     * clean_content, the same extra names initData() reads.
     */
    public void openAnimationPage(String fromType, String key) {
        Intent intent = new Intent(this, HealthyAnimationActivity.class);
        intent.putExtra("clean_comefrom", fromType);
        intent.putExtra("clean_content", key);
        startActivity(intent);
    }

    /**
     * Removes every item whose key equals countContent, then draws number items without repeats.
     * candidates is changed in place. countContent must not be null while candidates holds items.
     * If candidates has number items or fewer, all of them are returned in their list order.
     */
    public ArrayList<HealthyMainItem> pickRandomItems(ArrayList<HealthyMainItem> candidates, int number, String countContent) {
        ArrayList<HealthyMainItem> list = new ArrayList<>();
        Random random = new Random();
        Iterator<HealthyMainItem> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            HealthyMainItem candidate = iterator.next();
            if (countContent.equals(candidate.getKey())) {
                iterator.remove();
            }
        }
        int remaining = candidates.size();
        if (remaining <= number) {
            list.addAll(candidates);
        } else {
            // Each draw takes an index below remaining and removes that item, so nothing is drawn
            // twice. Example: with five candidates and number 2, nextInt(5) may give 3, which
            // takes and removes item 3, then nextInt(4) picks among the four left.
            for (int i = 0; i < number; i++) {
                int num = random.nextInt(remaining);
                list.add(candidates.get(num));
                candidates.remove(num);
                remaining -= 1;

            }
        }
        return list;
    }


    /**
     * Shared exit path for the back arrow, the ad close button, the back key, onBackPressed and a
     * dislike selection. When the switch service exists and its finish-video switch is on, it
     * first routes to the reward or full video page with backFinishAdCode. In every case it sets
     * the exit transition and finishes.
     */
    public void exitPage() {
        boolean isBackVideo = generalSwitchService != null && generalSwitchService.isOpen_Finish_VideoAd();
        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-onPressBack--isBackVideo = " + isBackVideo);
        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-onPressBack--backFinishAdCode = " + backFinishAdCode);
        if (isBackVideo) {
            ARouter.getInstance().build("/frame/RewardOrFullVideoAdActivity")
                    .withString("key_for_full_code", backFinishAdCode).navigation(this);

        }
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
        finish();
    }

    /**
     * Setup hook. It injects router fields first so generalSwitchService is set before
     * showInsertAd and exitPage read it. It finds the ad views, wires both close buttons, and runs
     * bindViews before initData() because the cards are filled there. Then it starts the button
     * float and finally requests the insert ad.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // The card list starts empty on each setup, so a failed or unknown origin shows the empty
        // text.
        recommendItems.clear();
        emptyView = findViewById(R.id.tv_data_empty);
        adRootLayout = findViewById(R.id.ad_root_llyt);
        lineView = findViewById(R.id.view_line);

        templateAdContainer = findViewById(R.id.clean_recommend_tt_video_frly);

        ImageView imgCloseView = findViewById(R.id.iv_back);
        complianceInfoView = findViewById(R.id.appInfoView);
        //广告控件初始化
        adButton = findViewById(R.id.tv_ad_btn);
        adTitleView = findViewById(R.id.tv_ad_title);
        adDescView = findViewById(R.id.tv_ad_desc);
        adLogoView = findViewById(R.id.iv_ad_logo);
        adPicView = findViewById(R.id.iv_ad_pic);

        shimmerLayout = findViewById(R.id.sl_anim);
        mediaView = findViewById(R.id.gdt_media_view);
        headLayout = findViewById(R.id.head_layout);
        centerLayout = findViewById(R.id.center_layout);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        funcRootLayout = findViewById(R.id.ly_func_root);


        adCloseView = findViewById(R.id.native_ad_close);
        // Both close controls share onClick, where each one ends in exitPage.
        adCloseView.setOnClickListener(this);
        imgCloseView.setOnClickListener(this);

        bindViews();
        initData();
        startFloatingAnimation(adButton);
        showInsertAd();
    }

    /**
     * Holds the last SDK object handed to showNativeAd.
     */
    Object adObject;

    /**
     * Shows an express template ad in templateAdContainer. For TTNativeExpressAd, an empty dislike
     * word list only leaves out the dislike dialog; the ad is still rendered.
     */
    @UiThread
    public void showTemplateAd(Object obj, final AdControllerInfo adInfo) {
        // adInfo must be non-null here; showAdByType returns before calling this when it is null.
        Logger.d("MainAd", "MainAd", " FinishPageForHealThyActivity ---showTemplateAd---- : " +
                adInfo.getData().getAdvertSeatCode());
        if (obj instanceof TTNativeExpressAd) {
            final TTNativeExpressAd expressAd = (TTNativeExpressAd) obj;
            if (expressAd == null) {
                return;
            }
            if (templateAdContainer != null) {
                templateAdContainer.setVisibility(View.VISIBLE);
                // The express view is added only when the SDK returns one; the dislike setup,
                // listener and render() still run.
                if (expressAd.getExpressAdView() != null) {
                    templateAdContainer.addView(expressAd.getExpressAdView(),
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }

                // When there are dislike words, each is logged and a dialog offering them is
                // attached to the ad.
                List<FilterWord> filterWords = expressAd.getDislikeInfo().getFilterWords();
                if (filterWords != null && !filterWords.isEmpty()) {
                    for (FilterWord word : filterWords) {
                        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-showTemplateAd-word--" + word.getName());
                    }
                    final DislikeDialog dislikeDialog = new DislikeDialog(this, filterWords);
                    dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dislikeDialog.setOnDislikeSelectListener(new DislikeDialog.DislikeSelectListener() {
                        @Override
                        public void onSelected(FilterWord filterWord) {
                            // Picking any dislike word leaves the page through exitPage.
                            finishAfterAd(true);
                        }

                    });
                    Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-showTemplateAd---");
                    expressAd.setDislikeDialog(dislikeDialog);
                }
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-onAdClicked---");
                        // Clicks on ads with image mode 5 return at once. Of the rest, interaction
                        // type 4 calls finishAfterAd(false), which leaves the page as it is.
                        if (expressAd.getImageMode() == 5) {
                            return;
                        }
                        if (expressAd.getInteractionType() == 4) {
                            finishAfterAd(false);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-onAdShow---");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-onRenderFail---" + msg + "   " + code);
                        // A render failure counts as no ad, so the page stays open.
                        finishAfterAd(false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.d("MainAd", "MainAd", "FinishPageForHealThyActivity-onRenderSuccess---" + width + "  " + height);
                    }
                });
                // The listener is set before render() so the render success or failure callback
                // reaches it.
                expressAd.render();
            }
        } else if (obj instanceof NativeExpressADView) {
            final NativeExpressADView expressAd = (NativeExpressADView) obj;
            if (expressAd == null) {
                return;
            }
            if (templateAdContainer != null) {
                // Returns when this same view is already the first child, so a repeat call neither
                // re-adds nor re-renders it.
                if (templateAdContainer.getChildCount() > 0 && templateAdContainer.getChildAt(0) == expressAd) {
                    return;
                }
                templateAdContainer.setVisibility(View.VISIBLE);
                // A view can have only one parent, so it is detached from any earlier container
                // first; addView would throw IllegalStateException otherwise.
                if (expressAd.getParent() != null) {
                    ((ViewGroup) expressAd.getParent()).removeView(expressAd);
                }
                templateAdContainer.addView(expressAd);
                expressAd.render();
            }
        }
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets the entry transition and a white status bar with dark icons, then returns this
        // page's layout resource id.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.public_white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return R.layout.activity_finishpage_for_healthy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        // exitPage already finishes the page; super then runs the default back handling as well.
        exitPage();
        super.onBackPressed();
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Card taps open the item and finish directly without exitPage, so no back video ad is
        // opened for them.
        if (id == R.id.iv_back) {
            //返回箭头
            exitPage();

        } else if (id == R.id.native_ad_close) {
            exitPage();

        } else if (id == R.id.rl_item_main_content_1) {
            openRecommendItem(0);
            finish();

        } else if (id == R.id.rl_item_main_content_2) {
            openRecommendItem(1);
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the looping float and empties the card list before the activity is destroyed.
        if (floatingAnimation != null) {
            floatingAnimation.cancel();
        }
        recommendItems.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and reported as consumed by returning true; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
