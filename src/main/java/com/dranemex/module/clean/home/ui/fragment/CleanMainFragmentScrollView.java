/*
 * The home screen of the garbage-clean module, shown as a fragment whose views are bound in
 * initData. initData reads rootView, so it relies on initView having inflated the layout first.
 * Scanning, cleaning and permission work go to mPresenter, which reports back through the
 * CleanView callbacks below; those callbacks change labels, sizes and Lottie animations. The main
 * button's label doubles as the screen state: handleGarbageDealClick reads it to decide whether a
 * tap scans, stops, cleans or opens details. State is shared through presenter fields
 * (scanStopped, byAutoScan, cleanGarbageSize, scanGarbageSize, garbageScanner), the
 * GarbageSizeStore singleton, CleanPreferences keys and event-bus messages from other screens.
 */
package com.dranemex.module.clean.home.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.adlibrary.manager.AdControllerManager;
import com.seldeno.adlibrary.manager.InsertAdLoader;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.dranemex.module.clean.R;
import com.dranemex.module.clean.activity.CleanNoGarbageAnimActivity;
import com.dranemex.module.clean.activity.CleanScanResultListActivity;
import com.dranemex.module.clean.activity.CleaningGarbageActivity;
import com.dranemex.module.clean.common.entity.CleanGarbageSizeInfo;
import com.dranemex.module.clean.common.entity.HomeClickType;
import com.dranemex.module.clean.common.entity.OnelevelGarbageInfo;
import com.dranemex.module.clean.common.utils.CleanPreferences;
import com.dranemex.module.clean.common.utils.GarbageDeleteTask;
import com.dranemex.module.clean.common.utils.GarbageSizeStore;
import com.dranemex.module.clean.common.utils.MemoryUtil;
import com.dranemex.module.clean.di.component.CleanComponentBuilder;
import com.dranemex.module.clean.detail.garbage.view.DetailsBarChartActivity;
import com.dranemex.module.clean.home.presenter.CleanMainPresenter;
import com.dranemex.module.clean.home.ui.activity.FragmentViewPagerMainActivity;
import com.dranemex.module.clean.home.ui.adapter.CleanMainAdapter;
import com.dranemex.module.clean.view.CleanView;
import com.dranemex.permissionsdk.sdk23permission.PermissionUtil;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionDataActivity;
import com.garmedex.armscomponent.commonres.animation.LottieAnimationHelper;
import com.garmedex.armscomponent.commonres.animation.ScanButtonAnimator;
import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AndroidDataUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DateUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.Logger;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.ThreadTaskUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.TimeUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar.ImmersionBar;
import com.garmedex.armscomponent.commonsdk.utils.Utils;
import com.garmedex.armscomponent.commonservice.vip.service.GeneralSwitchService;
import com.open.umeng.push.UMengAgent;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Registered with ARouter under this path. It implements CleanView so the presenter can drive the
 * UI, and it is the single click listener for every clickable view wired in initData.
 */
@Route(path = "/clean/CleanMainFragmentScrollView")
public class CleanMainFragmentScrollView extends BaseFragment<CleanMainPresenter> implements View.OnClickListener, CleanView {
    /**
     * Filled by ARouter.getInstance().inject(this) in initData and null before that; onResume
     * checks it for null before reading the countdown-ad switch.
     */
    @Autowired(name = "/vip/service/GeneralSwitchService")
    GeneralSwitchService generalSwitchService;
    /**
     * Assigned in initView and used by initData to find every child view, and by several handlers
     * to reach a Context.
     */
    View rootView;
    private TextView garbageDetailText;
    private ConstraintLayout scanGarbageButton;
    private ProgressBar memGarbageProgress;
    private TextView mainButtonText;
    CleanMainAdapter mainAdapter;
    private RecyclerView mainRecyclerView;
    private RelativeLayout detailLayout;
    private TextView detailNameText;
    private TextView detailContentText;
    private RelativeLayout topLayout;
    private ScrollView topScrollView;
    private LottieAnimationView garbageScanAnim;
    private ImageView garbageScanImage;
    private ScanButtonAnimator scanButtonAnimator;
    /**
     * Both flags start false and are only ever set to true, by taps on the speed and WeChat cards
     * in onClick. They pick which card animations run in updateAnimationState and updateWxCard,
     * and are reported through isSpeedClicked and isWxClicked.
     */
    private boolean speedClicked = false;
    private boolean wxClicked = false;
    private LottieAnimationView speedIconAnim,wxIconAnim;
    private RelativeLayout speedLayout;
    private RelativeLayout wxCleanLayout;
    private ImageView speedImage;
    private TextView speedInfoText;
    private ImageView wxCleanImage;
    private TextView wxInfoText;
    private LinearLayout detailInfoLayout;
    private TextView detailInfoText;
    private TextView detailInfoText2;
    private LinearLayout settingLayout;
    /**
     * Created with the fragment. onResume loads it only when the remote switch is on, and onPause
     * cancels it.
     */
    private  InsertAdLoader countdownAd = new InsertAdLoader();

    /**
     * Puts the first two entries of the array from AppUtils.formetFileSizeArray into the name and
     * content text views. When the array is null or has fewer than two entries the old text stays,
     * but the font size is still reset to 40 sp.
     */
    private void setDetailSizeText(long rubbishSize){
        int fontSize = 40;
        String[] spaceSizeArray = AppUtils.formetFileSizeArray(rubbishSize);
        if (spaceSizeArray != null && spaceSizeArray.length >= 2) {
            detailNameText.setText(spaceSizeArray[0]);
            detailContentText.setText(spaceSizeArray[1]);
        }
        detailNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }
    /**
     * The fragment may already be detached when this runs from the Runnable posted by
     * setTotalSize, so it does nothing when there is no activity.
     */
    private void updateDetailSize(long rubbishSize) {
        if (getActivity() == null) {
            return;
        }
        setDetailSizeText(rubbishSize);
    }

    /**
     * 动画如没在执行，则开始执行
     */
    private void startAnimationIfIdle(final LottieAnimationView animationView, final String fileName) {
        // When the view is already animating nothing changes. onResume can therefore call this
        // again without restarting a loop that is still running.
        Logger.exi("animationTag", "----func animation--", fileName,"动画是否正在进行： ", animationView.isAnimating());
        // Each call made while the view is idle replaces the end listener, which replays the same
        // file when the animation ends and so keeps it looping.
        if (!animationView.isAnimating()) {
            // Clearing the listeners first keeps at most one replay listener on the view, so
            // repeated calls never stack several replays of the file.
            animationView.removeAllAnimatorListeners();
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LottieAnimationHelper.playAnimation(getActivity(), animationView, fileName);
                    super.onAnimationEnd(animation);
                }
            });

            LottieAnimationHelper.playAnimation(getActivity(), animationView, fileName);
        }
    }

    /**
     * Starts cleaning the result of the last scan. When GarbageSizeStore holds zero it opens the
     * no-garbage screen with size 0. Otherwise it takes cleanGarbageSize off the stored total,
     * opens CleaningGarbageActivity with the scanner's counts, and runs GarbageDeleteTask on a
     * background thread. Every path that gets past the analytics step ends with both presenter
     * sizes set to 0.
     */
    private void startCleanGarbage(){
        CleanPreferences cleanPreferences = CleanPreferences.getInstance();
        Logger.exi(Logger.acan, "CleanMainFragmentScrollView-cleaningUpGarbage-1108-");
        long startTime = System.currentTimeMillis();
        long cleanTime = cleanPreferences.getLong("clean_clickicon_home", 0L);
        // The event fires at most once per calendar day. The stored timestamp is checked with
        // DateUtil.isToday and rewritten only when it is not from today.
        if (!DateUtil.isToday(cleanTime)) {
            UMengAgent.onEvent(CommonApplication.getAppContext(),"clean_clickicon_home_ljclean");
            cleanPreferences.putLong("clean_clickicon_home", System.currentTimeMillis());
        }
        // playScanAnimation's end listener reads scanStopped, so clearing it here lets a later
        // looping scan animation replay again.
        mPresenter.scanStopped = false;
        scanButtonAnimator.stop();
        // Nothing is left to delete, so no delete task is started; the presenter sizes are still
        // zeroed so the next scan starts from scratch.
        if (GarbageSizeStore.getInstance().getGarbageSize() == 0) {
            Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_main");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("byAutoScan", mPresenter.byAutoScan);
            intent.putExtra("garbageSize", 0);
            startActivity(intent);
            mPresenter.cleanGarbageSize = 0;
            mPresenter.scanGarbageSize = 0;
            return;
        }
        // The store is reduced before deletion finishes. For example, 800 MB stored minus 500 MB
        // selected leaves 300 MB while the files are still being removed.
        GarbageSizeStore.getInstance().setGarbageSize(GarbageSizeStore.getInstance().getGarbageSize() - mPresenter.cleanGarbageSize);
        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_main");
        intent.putExtra("clean_content", "clean_content_garbageClean");
        intent.putExtra("byAutoScan", mPresenter.byAutoScan);
        intent.putExtra("garbageSize", mPresenter.cleanGarbageSize);
        intent.putExtra("scan_garbage_size", mPresenter.garbageScanner.getScanGarbageSize());
        intent.putExtra("scan_garbage_item", mPresenter.garbageScanner.getScanGarbageItem());
        intent.putExtra("clean_garbage_item", mPresenter.garbageScanner.getCleanGarbageItem());
        startActivity(intent);
        Logger.exi(Logger.acan, "CleanMainFragmentScrollView-cleaningUpGarbage-1080-",  mPresenter.garbageScanner.getScanGarbageSize(), mPresenter.garbageScanner.getScanGarbageItem());
        Logger.exi(Logger.acan, "CleanMainFragmentScrollView----4798---"  + (System.currentTimeMillis() - startTime));
        // The task gets the scanner and the current cleanGarbageSize before the presenter fields
        // are zeroed below. The screen has already been started, so it opens without waiting for
        // the deletion.
        GarbageDeleteTask deleteTask = new GarbageDeleteTask(getContext(), mPresenter.byAutoScan, mPresenter.garbageScanner, mPresenter.cleanGarbageSize);
        ThreadTaskUtil.executeNormalTask("--delate_garbage--", deleteTask);
        Logger.exi(Logger.acan, "CleanMainFragmentScrollView----4822---"  + (System.currentTimeMillis() - startTime));
        mPresenter.cleanGarbageSize = 0;
        mPresenter.scanGarbageSize = 0;
    }

    public CleanMainFragmentScrollView() {
    }

    @Override
    public boolean isSpeedClicked() {
        return speedClicked;
    }


    /**
     * Gates run in a fixed order. The button pulse stops, fast repeat taps are dropped, storage
     * permission is checked (skipped when onPermission is true) and then access to Android/data is
     * checked. Only then does the current button label pick the action. Request code 4386 matches
     * the branch in onActivityResult that saves the grant and calls
     * onAndroidDataPermissionGranted.
     */
    public void handleGarbageDealClick(boolean onPermission, String fromSource){
        Timber.tag(Logger.acan).d("CleanMainFragmentScrollView  garbageDealClick   : " + fromSource);
        scanButtonAnimator.stop();
        if (AppUtils.isFastClick()){
            return;
        }
        // Callers pass onPermission = true when storage permission has just been granted, which
        // avoids asking for it a second time.
        if (!onPermission && !PermissionUtil.hasStoragePermission()){
            mPresenter.requestPermission(true, 4386, "ljclean");
            return;
        }
        // Without Android/data access it opens the system grant screen for result 4386, starts
        // PermissionDataActivity with 1103, and ends this tap; the grant result comes back through
        // onActivityResult.
        if (!AndroidDataUtil.isHasAndroidDataPermission(getContext())){
            AndroidDataUtil.startToSystemForResult(this, 4386);
            PermissionDataActivity.start(rootView.getContext(), 1103);
            return;
        }

        String buttonText;
        // An empty label counts as the scan label, so a button that has never been set up starts a
        // scan.
        if (TextUtils.isEmpty(mainButtonText.getText())){
            UMengAgent.onEvent(CommonApplication.getAppContext(),"home_click_ljclean_scan");
            buttonText = getResources().getString(R.string.scan_garbage);
        }else {
            buttonText = mainButtonText.getText().toString();
        }
        // A tap on the finish label only puts the scan label back and starts no scan; the next tap
        // then falls into the scan branch below.
        if (buttonText.equals(getResources().getString(R.string.clean_finish_button))) {
            UMengAgent.onEvent(CommonApplication.getAppContext(),"home_click_ljclean_scan");
            mainButtonText.setText(getResources().getString(R.string.scan_garbage));
        } else if (buttonText.equals(getResources().getString(R.string.scan_garbage))
                || buttonText.equals(getResources().getString(R.string.clean_start_clean))
                || buttonText.equals(getResources().getString(R.string.clean_restart_clean))) {
            UMengAgent.onEvent(CommonApplication.getAppContext(),"home_click_ljclean_scan");
            mPresenter.byAutoScan = false;

             // This timestamp is only read in this class, not written. It holds the time of the
             // last clean in milliseconds.
             long cleanTime = CleanPreferences.getInstance().getLong("clean_cleaned_in_half_minutes", 0L);
             long nowTime = System.currentTimeMillis();
             Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (nowTime - cleanTime));
             // Example: a clean at time T and a tap at T + 45,000 ms opens the no-garbage screen
             // without scanning, while a tap at T + 61,000 ms goes on to scan.
             if (nowTime - cleanTime < 60000) {//一分钟内刚清理过，直接跳转
                UMengAgent.onEvent(CommonApplication.getAppContext(),"ljclean_continuous_click");
                Intent dustIntent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                dustIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                dustIntent.putExtra("clean_content", "clean_content_garbageClean");
                dustIntent.putExtra("byAutoScan", mPresenter.byAutoScan);
                dustIntent.putExtra("garbageSize", 0);
                startActivity(dustIntent);
                mPresenter.cleanGarbageSize = 0;
                mPresenter.scanGarbageSize = 0;
                 return;
             }

            // A stored last-click time earlier than today's start means the last click was on an
            // earlier day, so today's running total of cleaned garbage is reset to 0 before the
            // new scan.
            long todayStartTime = TimeUtil.getTimeByDay();
            if (todayStartTime > CleanPreferences.getInstance().getLong("clean_last_click_clean_garbage", 0L)) {
                CleanPreferences.getInstance().putLong("clean_today_total_clean_garbage", 0L);
            }
            mPresenter.startScan();
        } else if (buttonText.equals(getResources().getString(R.string.clean_stop_clean))) {
            FragmentViewPagerMainActivity.setStopScan(true);
            UMengAgent.onEvent(CommonApplication.getAppContext(),"home_click_ljclean_scan");
            setMainButton(-1, getResources().getString(R.string.clean_title));
            Logger.exi(Logger.acan, "CleanMainFragmentScrollView-garbageDealClick-1340-", mPresenter.garbageScanner.garbageList.size());
            UMengAgent.onEvent(CommonApplication.getAppContext(), "c_stopscan");
        } else if (buttonText.equals(getResources().getString(R.string.clean_title))) {
            UMengAgent.onEvent(CommonApplication.getAppContext(),"home_click_ljclean_clean");
            startCleanGarbage();
        }else if (getResources().getString(R.string.clean_mem_grabage_details).equals(buttonText)){
            UMengAgent.onEvent(CommonApplication.getAppContext(),"home_click_ljclean_details");
            startActivity(new Intent(getActivity(), DetailsBarChartActivity.class));
        }
    }
    /**
     * Set by onPause and cleared by the first updateAnimationState(false) after it, so the scan
     * loop is resumed only on a return from pause.
     */
    boolean wasPaused = false;
    @Override
    public void updateWxCard() {
        if (wxClicked) {
            stopAnimation(wxIconAnim, "wx_icon.json");
            wxCleanImage.setVisibility(View.VISIBLE);
            wxIconAnim.setVisibility(View.GONE);
            wxInfoText.setTextColor(getResources().getColor(R.color.public_color_222222));
        } else {
            wxCleanImage.setVisibility(View.GONE);
            wxIconAnim.setVisibility(View.VISIBLE);
            startAnimationIfIdle(wxIconAnim, "wx_icon.json");
            wxInfoText.setTextColor(getResources().getColor(R.color.public_color_F23F14));
        }
    }

    /**
     * Without storage permission it asks for it with code 4386 and tag "main" and opens nothing.
     * Otherwise it passes the scanner's current list and scanGarbageSize to the result list
     * screen.
     */
    public void openScanResultList(boolean isStartActivityForResult){
        if (!PermissionUtil.hasStoragePermission()){
            mPresenter.requestPermission(false, 4386, "main");
            return;
        }
        UMengAgent.onEvent(CommonApplication.getAppContext(),"c_garbage");
        if (mPresenter.garbageScanner != null) {
            CleanScanResultListActivity.start(getActivity(), mPresenter.garbageScanner.garbageList, mPresenter.scanGarbageSize);
        }
    }

    /**
     * Called when a scan begins. It shows size 0, stops the pulse and sets the stop label, so a
     * tap during the scan goes to the stop branch of handleGarbageDealClick.
     */
    @Override
    public void showScanning() {
        setDetailSizeText(0);
        scanButtonAnimator.stop();
        // getResources throws IllegalStateException on a fragment that is not attached, so the
        // text changes are skipped then; the size reset and analytics still run.
        if (isAdded()) {
            garbageDetailText.setText(getContext().getResources().getString(R.string.cleanr_garbage_ing));
            setMainButton(R.color.public_black, getResources().getString(R.string.clean_stop_clean));
        }
        UMengAgent.onEvent(CommonApplication.getAppContext(),"r_scan");
    }

    /**
     * The type key picks the card to update: the main garbage card, the WeChat card or the memory
     * card. Any other type changes nothing.
     */
    @Override
    public void showCleanResult(final String type, final long garbageSize, final boolean isSafeClean) {
        if (type.equals("item_ljql_clean_key")) {
            Logger.exi("animationTag", "----refreshScanFinish!!!-item_ljql_clean_key-", isSafeClean, " type: ", type);
            // A missing or zero cached APK disk size makes the presenter measure it again before
            // the card is shown.
            long totalSdcardSize = CleanPreferences.getInstance().getLong("clean_garbage_apk_size_disk", 0L);
            if (totalSdcardSize <= 0) {
                mPresenter.refreshApkDiskSize(true, false);
            }
            // With garbage left the size is shown. With none left the text switches to the total
            // already cleaned, shown only when it is above 0, and the button switches to the
            // restart label, which the scan branch accepts.
            if (garbageSize > 0) {
                setDetailSizeText(garbageSize);
                //显示详情数值
                detailLayout.setVisibility(View.VISIBLE);
                detailInfoLayout.setVisibility(View.GONE);
                garbageDetailText.setText(getContext().getResources().getString(R.string.check_garbage_detail));
            } else {
                //显示已清理值
                long cleanGarbage = CleanPreferences.getInstance().getLong("clean_this_total_clean_garbage", 0L);
                if (cleanGarbage > 0){
                    detailLayout.setVisibility(View.GONE);
                    detailInfoLayout.setVisibility(View.VISIBLE);;
                    // The formatted size is split at '='. The part before it follows the cleaned
                    // prefix in the first view, and the part after it goes in the second view.
                    String[] array = AppUtils.formetSizeThreeNumberStr(cleanGarbage).split("=");
                    detailInfoText.setText("已清理" + array[0]);
                    detailInfoText2.setText(array[1]);
                }
                mainButtonText.setText(getContext().getResources().getString(R.string.clean_restart_clean));
                garbageDetailText.setText(getContext().getResources().getString(R.string.check_garbage_detail_other));
            }
            // The refresh event passes isSafeClean = true and so leaves the animations alone. A
            // real scan end swaps the scanning loop for the one-shot completed animation, which
            // then shows the static image again when it ends.
            if (!isSafeClean){
                stopScanAnimation("main_scaning.json");
                playScanAnimation("main_scan_completed.json", false);
            }
            // The pulse restarts after every result, whatever the size, to draw attention back to
            // the main button.
            scanButtonAnimator.start(scanGarbageButton);
        } else if (type.equals("item_wechat_key")) {
            // Zero or negative sizes show the fixed WeChat cache caption instead of a number.
            if (garbageSize > 0) {
                wxInfoText.setText( AppUtils.formetSizeThreeNumber(garbageSize));
            }else {
                wxInfoText.setText("微信清理缓存");
            }
        } else if ( type.equals("item_speed_memory_key")) {
            // The percentage is read live from MemoryUtil whenever this type arrives, not taken
            // from garbageSize.
            int memUsage = MemoryUtil.getMemoryUsagePercent();
            speedInfoText.setText("内存占用" + memUsage + "%");
        }
    }

    @Override
    public boolean isWxClicked() {
        return wxClicked;
    }

    /**
     * Called with true from onPause and false from onResume. On resume the scan loop and pulse
     * restart only after a pause, and only while the presenter exists, the scan has not been
     * stopped and the scanner still reports scanning. The card section then applies one of three
     * states built from speedClicked and wxClicked.
     */
    public void updateAnimationState(boolean onPause) {
        if (onPause){
            stopScanAnimation("main_scaning.json");
            scanButtonAnimator.stop();
        } else {
            // Without this flag, the first onResume of a fresh fragment could also try to restart
            // the scan loop.
            if (wasPaused) {
                wasPaused = false;
                if (mPresenter != null && !mPresenter.scanStopped && mPresenter.garbageScanner != null && mPresenter.garbageScanner.isScanning()) {
                    playScanAnimation("main_scaning.json", true);
                    scanButtonAnimator.start(scanGarbageButton);
                }
            }
        }

        // When speed has not been tapped only the speed card is changed here, and the WeChat card
        // keeps whatever state it had; the presenter is not told.
        if (!speedClicked ){
            speedImage.setVisibility(View.GONE);
            speedIconAnim.setVisibility(View.VISIBLE);
            if (onPause) {
                stopAnimation(speedIconAnim, "speed_icon.json");
            }else {
                startAnimationIfIdle(speedIconAnim, "speed_icon.json");
            }
            speedInfoText.setTextColor(getResources().getColor(R.color.public_color_F23F14));
        }else if (speedClicked && !wxClicked){
            speedImage.setVisibility(View.VISIBLE);
            if (onPause) {
                stopAnimation(speedIconAnim, "speed_icon.json");
                stopAnimation(wxIconAnim, "wx_icon.json");
            }else {
                stopAnimation(speedIconAnim, "speed_icon.json");
                startAnimationIfIdle(wxIconAnim, "wx_icon.json");
            }
            speedIconAnim.setVisibility(View.GONE);
            speedInfoText.setTextColor(getResources().getColor(R.color.public_color_222222));

            wxCleanImage.setVisibility(View.GONE);
            wxIconAnim.setVisibility(View.VISIBLE);
            wxInfoText.setTextColor(getResources().getColor(R.color.public_color_F23F14));
            mPresenter.updateFunctionState(speedClicked, wxClicked);
        }else if (speedClicked && wxClicked){
            speedInfoText.setTextColor(getResources().getColor(R.color.public_color_222222));
            wxInfoText.setTextColor(getResources().getColor(R.color.public_color_222222));

            stopAnimation(speedIconAnim, "speed_icon.json");
            stopAnimation(wxIconAnim, "wx_icon.json");
            speedIconAnim.setVisibility(View.GONE);
            wxIconAnim.setVisibility(View.GONE);
            speedImage.setVisibility(View.VISIBLE);
            wxCleanImage.setVisibility(View.VISIBLE);
            mPresenter.updateFunctionState(speedClicked, wxClicked);
        }
    }

    /**
     * Forwards to LottieAnimationHelper with the hosting activity; the name is passed through for
     * the helper and the log.
     */
    public void stopAnimation(LottieAnimationView animationView, final String animationName){
        Logger.exi("animationTag", "----func stopAnimation--", animationName);
        LottieAnimationHelper.stopAnimation(getActivity(), animationView, animationName);
    }

    /**
     * Unlike stopAnimation, this always targets the big scan animation view.
     */
    public void stopScanAnimation(final String animationName){
        Logger.exi("animationTag", "----scan stopAnimation--", animationName);
        LottieAnimationHelper.stopAnimation(getActivity(), garbageScanAnim, animationName);
    }


    /**
     * Returns the hosting activity, which is null once the fragment is detached; that is why
     * several methods check getActivity before using it.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Injects ARouter fields, registers for event-bus messages (undone in onDestroy), binds views
     * and listeners, and lays the recycler out in two columns. It then loads data and auto-scans
     * only when storage permission is already held, so opening the screen never starts a
     * permission prompt by itself.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        EventBusManager.getInstance().register(this);
        // Created before the click listeners are attached, because the click handlers and
        // presenter callbacks call stop and start on it.
        scanButtonAnimator = new ScanButtonAnimator();
        settingLayout = rootView.findViewById(R.id.clean_setting_iv);
        garbageDetailText = rootView.findViewById(R.id.clean_garbage_detail_tv);
        scanGarbageButton = rootView.findViewById(R.id.scan_garbage_btn);
        memGarbageProgress = rootView.findViewById(R.id.mem_garbage_progress);
        mainButtonText = rootView.findViewById(R.id.tv_main_btn_text);
        mainRecyclerView = rootView.findViewById(R.id.clean_main_recyclerview);
        detailLayout = rootView.findViewById(R.id.clean_detail_rlyt);
        detailNameText = rootView.findViewById(R.id.clean_detail_name_tv);
        detailContentText = rootView.findViewById(R.id.clean_detail_content_tv);
        topLayout = rootView.findViewById(R.id.clean_main_top_rlyt);
        speedLayout = rootView.findViewById(R.id.clean_main_middle_speed_relativeLayout);
        wxCleanLayout = rootView.findViewById(R.id.clean_main_middle_wx_clean_relativeLayout);
        speedImage = rootView.findViewById(R.id.clean_main_middle_speed_imageView);
        speedInfoText = rootView.findViewById(R.id.clean_main_middle_speed_info_textView);
        wxCleanImage = rootView.findViewById(R.id.clean_main_middle_wx_clean_imageView);
        wxInfoText = rootView.findViewById(R.id.clean_main_middle_wx_clean_info_textView);
        detailInfoLayout = rootView.findViewById(R.id.clean_detail_name_info_linearLayout);
        detailInfoText = rootView.findViewById(R.id.clean_detail_name_info_tv);
        detailInfoText2 = rootView.findViewById(R.id.clean_detail_name_info_tv2);
        garbageScanAnim = rootView.findViewById(R.id.clean_main_garbage_scan_anim);
        speedIconAnim = rootView.findViewById(R.id.clean_main_garbage_scan_LottieAnimationView);
        wxIconAnim = rootView.findViewById(R.id.clean_main_wx_scan_LottieAnimationView);
        garbageScanImage = rootView.findViewById(R.id.clean_main_garbage_scan_image);
        topScrollView = rootView.findViewById(R.id.clean_main_top_scrollView);
        speedLayout.setOnClickListener(this);
        wxCleanLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        garbageDetailText.setOnClickListener(this);
        scanGarbageButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mainRecyclerView.setLayoutManager(gridLayoutManager);
        mainRecyclerView.setAdapter(mainAdapter);
        // loadData runs before startAutoScan, so the screen's data is requested before any scan is
        // started.
        mPresenter.loadData();
        if (PermissionUtil.hasStoragePermission()){
            mPresenter.startAutoScan(false);
        }
        garbageDetailText.setText(getContext().getResources().getString(R.string.clean_main_page_title));
        //顶部布局获取焦点
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
    }


    @Override
    public void playScanAnimation(final String animationName, final boolean isCirculate) {
        Logger.exi("animationTag", "----scan animation--", animationName, "-isCirculate---", isCirculate,"动画是否正在进行： ", garbageScanAnim.isAnimating());
        // The animation view and the static image are swapped here, so only one of them is ever
        // visible while the animation is playing.
        garbageScanAnim.setVisibility(View.VISIBLE);
        garbageScanImage.setVisibility(View.GONE);
        // Each call replaces the listener. When the animation ends, a looping animation replays
        // only while the scan has not been stopped. A one-shot animation swaps back to the static
        // image. A looping animation that ends after a stop stays visible on its last frame.
        garbageScanAnim.removeAllAnimatorListeners();
        garbageScanAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // scanStopped is read when the animation ends, not when it is started, so a stop
                // that happens mid-loop ends the replay after the current pass.
                if (!mPresenter.scanStopped && isCirculate) {
                    LottieAnimationHelper.playAnimation(getActivity(), garbageScanAnim, animationName);
                } else if (!isCirculate){
                    garbageScanAnim.setVisibility(View.GONE);
                    garbageScanImage.setVisibility(View.VISIBLE);
                }
                super.onAnimationEnd(animation);
            }
        });
        LottieAnimationHelper.playAnimation(getActivity(), garbageScanAnim, animationName);
    }


    /**
     * Builds the Dagger component with this fragment as the view and injects it, which is how
     * mPresenter gets set.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        CleanComponentBuilder.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // reference is kept for initData.
        rootView = inflater.inflate(R.layout.fragment_clean_main_scrollview,container,false);
        return rootView;
    }


    @Override
    public void setTotalSize(final long totalSize) {
        // Safe to call from a worker thread: the size update is posted to the UI thread, and it is
        // dropped when no activity is attached.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            updateDetailSize(totalSize);
        });
    }

    @Override
    public void setMainButton(final int color, final String cleanButtonText) {
        // Calls that arrive before initData has bound the views are ignored.
        if ( mainButtonText == null || scanGarbageButton == null){
            return;
        }
        // -1 means keep the current colour, and a null or empty text keeps the current label. For
        // example, setMainButton(-1, label) changes only the text, and setMainButton(color, null)
        // changes only the colour.
        if (color != -1) {
            mainButtonText.setTextColor(getResources().getColor(color));
        }
        if (!TextUtils.isEmpty(cleanButtonText)) {
            mainButtonText.setText(cleanButtonText);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }


    /**
     * Each request code belongs to one Android/data grant flow. The returned URI and flags are
     * saved, and then the action that asked for access is resumed: 4389 WeChat, 4390 QQ, 4391
     * video, 4392 memory speed, 4393 optimise, 4400 APK manager, 4401 dust clean, 4402 deep clean.
     * 4386 tells the presenter the grant arrived, and 4388 only saves it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.tag(Logger.acan).d("CleanMainFragmentScrollView  onActivityResult  requestCode : " + requestCode + " resultCode " + resultCode);
        // A null result intent, as from a cancelled picker, skips every branch, so nothing is
        // saved or resumed.
        if (requestCode == 4386 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView-onActivityResult- START_TO_ANDROID_DATA_REQ_AUTO_CODE= ", uri);
            // The result intent's flags go along with the URI so AndroidDataUtil.savePermissions
            // can record the access that was granted.
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.onAndroidDataPermissionGranted();
        } else if (requestCode == 4388 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView-onActivityResult-START_TO_ANDROID_DATA_REQ_GAR_CLICK_CODE uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
        } else if (requestCode == 4389 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_WX_CLICK_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openWxClean();
        } else if (requestCode == 4390 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_QQ_CLICK_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openQqClean();
        } else if (requestCode == 4391 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_V_CLICK_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openVideoClean();
        } else if (requestCode == 4392 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_MEMORY_CLICK_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openMemorySpeed();
        } else if (requestCode == 4393 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_OPTIMISE_CLICK_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openOptimise();
        } else if (requestCode == 4400 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_APKMANAGE_CLICK_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openApkManage();
        } else if (requestCode == 4401 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_DUST_CLEAN_CLICK_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openDustClean();
        } else if (requestCode == 4402 && data != null) {
            Uri uri = data.getData();
            Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-onActivityResult-START_TO_ANDROID_DATA_REQ_AUTO_SDQL_CODE- uri = ", uri);
            AndroidDataUtil.savePermissions(getContext(), data.getFlags(), uri);
            mPresenter.openDeepClean();
        }
    }

    /**
     * Delivered on the main thread. Only the exact string "refreshGarbageData" triggers a refresh;
     * any other payload is just logged.
     */
    @Subscriber(tag = "clean_cleaninggarbage_refresh", mode = ThreadMode.MAIN)
    public void onCleaningRefreshMessageEvent(Object refreshStatus) {
        Timber.tag(Logger.acan).d("CleanMainFragmentScrollView  onCleaningRefreshMessageEvent 其他页面返回时刷新状态  : " + refreshStatus);
        if ("refreshGarbageData".equals(refreshStatus)) {
            // 刷新数据，整理页面
            mPresenter.refreshData(false, false);
            // When the store holds no garbage the button goes back to the scan label in black.
            if (GarbageSizeStore.getInstance().getGarbageSize() <= 0) {
                setMainButton(R.color.public_black, rootView.getContext().getResources().getString(R.string.scan_garbage));
            }
            // Passes isSafeClean = true so this refresh updates the labels without swapping the
            // scan animations.
            showCleanResult("item_ljql_clean_key", GarbageSizeStore.getInstance().getGarbageSize(), true);

        }
    }

    /**
     * The detail text opens the result list. The scan button and the top layout share the scan and
     * clean path. Settings, speed and WeChat each drop fast repeat taps on their own.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clean_garbage_detail_tv) {
            // 进入垃圾查看详情
            openScanResultList(false);
        } else if (v.getId() == R.id.scan_garbage_btn || v.getId() == R.id.clean_main_top_rlyt){
            //扫描或清理
            handleGarbageDealClick(false, HomeClickType.ITEM_CLICK.getValue());
        }else if(v.getId() == R.id.clean_setting_iv){
            if (AppUtils.isFastClick()){
                return;
            }
            Utils.navigation("/frame/FrameSettingActivity");
        }else if (v.getId() == R.id.clean_main_middle_speed_relativeLayout){
            if (AppUtils.isFastClick()){
                return;
            }
            // The flag is set before the presenter opens memory speed, so the next
            // updateAnimationState shows the speed card as done.
            speedClicked = true;
            mPresenter.openMemorySpeed();
        }else if (v.getId() == R.id.clean_main_middle_wx_clean_relativeLayout){
            if (AppUtils.isFastClick()){
                return;
            }
            // The WeChat flag is set before permission is asked for with 4389; onActivityResult
            // with that code opens WeChat clean after a grant.
            wxClicked = true;
            mPresenter.requestPermission(true, 4389, "wxclean");
        }
    }

    /**
     * Tears down in order. Event-bus delivery stops first, then the scanner is stopped and
     * released, then the presenter is released. The static stop flag is set, all four Lottie
     * animations and the pulse are stopped, and only then does the base class run.
     */
    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        if (mPresenter.garbageScanner != null) {
            mPresenter.garbageScanner.stopScan();
            mPresenter.garbageScanner.release();
        }
        if (mPresenter != null) {
            mPresenter.release();
        }
        FragmentViewPagerMainActivity.setStopScan(true);
        stopScanAnimation("main_scaning.json");
        stopScanAnimation("main_scan_completed.json");
        stopAnimation(speedIconAnim, "speed_icon.json");
        stopAnimation(wxIconAnim, "wx_icon.json");
        scanButtonAnimator.stop();
        super.onDestroy();
    }

    /**
     * wasPaused is set before the ad is cancelled and animations are stopped, so the next resume
     * knows it is returning from a pause.
     */
    @Override
    public void onPause() {
        super.onPause(); 
        wasPaused = true;
        countdownAd.cancel();
        updateAnimationState(true );
    }

    /**
     * Refreshes the presenter data before restoring animations, then starts the countdown ad. The
     * ad loads only when the remote switch is on and its config is missing or reported invalid.
     */
    @Override
    public void onResume() {
        ImmersionBar.with(this).statusBarColor(R.color.public_color_5d64e3).init();
        mPresenter.refreshData(false, false);
        updateAnimationState(false);
        if (generalSwitchService != null && generalSwitchService.isOpen_CountDown_Cpad()){
            if (AdControllerManager.getInstance().getAdConfig("home_countdown_ad_code") == null || AdControllerManager.getInstance().isAdInvalid("home_countdown_ad_code")){
                countdownAd.loadAd(getContext(), 10, "home_countdown_ad_code");
            }
        }
        super.onResume();
    }

    /**
     * Copies the size from the event into the scanner and both presenter fields, then colours the
     * button by size in MiB: >> 20 divides by 1,048,576.
     */
    @Subscriber(tag = "clean_cleanscanresultlistactivity_onback", mode = ThreadMode.MAIN)
    public void onScanDetailMessageEvent(CleanGarbageSizeInfo scanInfo) {
        Logger.exi(Logger.acan, "CleanHeaderGarbageFragment-onEventMainThread-567-", AppUtils.formetSizeThreeNumber(scanInfo.getGarbageSize()));
        // The scanner's total is reset before the new size is set on it.
        mPresenter.garbageScanner.resetGarbageSize();
        mPresenter.scanGarbageSize = scanInfo.getGarbageSize();
        mPresenter.cleanGarbageSize = scanInfo.getGarbageSize();
        mPresenter.garbageScanner.setGarbageSize(scanInfo.getGarbageSize());
        mPresenter.garbageScanner.setScanItems(scanInfo.getScanItems());
        if (mPresenter.scanGarbageSize != 0) {
            // Examples: 314,572,800 bytes >> 20 = 300, which is neither below 300 nor above 600,
            // so it takes the last branch and gets orange. 734,003,200 bytes >> 20 = 700, which
            // gets red. Passing null text keeps the current label.
            if (mPresenter.scanGarbageSize >> 20 < 300) {
                setMainButton(R.color.clean_main_btn_txt_orange, null);
            } else if (mPresenter.scanGarbageSize >> 20 > 600) {
                setMainButton(R.color.clean_main_btn_txt_red, null);
            } else {
                setMainButton(R.color.clean_main_btn_txt_orange, null);
            }
            setTotalSize(mPresenter.scanGarbageSize);
        }else {
            // A size of zero puts the blue scan label back, so the next tap starts a new scan.
            setMainButton(R.color.clean_main_btn_txt_blue, rootView.getContext().getResources().getString(R.string.scan_garbage));
        }
    }


    /**
     * Brings the scanner's list in line with one entry. An entry matches when both its garbage
     * type and its app name equal those of the event.
     */
    @Subscriber(tag = "clean_cleanscanresultlistactivity_delete", mode = ThreadMode.MAIN)
    public void onScanDetailDeleteMessageEvent(OnelevelGarbageInfo scanInfo) {
        for (int i = 0 ; i < mPresenter.garbageScanner.garbageList.size(); i++){
            OnelevelGarbageInfo garbageInfo = mPresenter.garbageScanner.garbageList.get(i);
            if (garbageInfo.getGarbagetype().equals(scanInfo.getGarbagetype()) &&
                    garbageInfo.getAppName().equals(scanInfo.getAppName())){
                // A removed entry is taken out of the list. Otherwise the event object replaces
                // the matching entry at the same index.
                if (scanInfo.isRemoved()){
                    mPresenter.garbageScanner.garbageList.remove(garbageInfo);
                }else {
                    mPresenter.garbageScanner.garbageList.set(i, scanInfo);
                }
            }
        }
    }
    /**
     * Pauses the scan whenever the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        mPresenter.pauseScan();
        // Scrolling back to the top means the screen opens at its top when the user returns.
        topScrollView.scrollTo(0, 0);
    }
}
