/*
 * Home screen of the healthy module: today's steps, estimated calories and a clock-in button
 * driven by the step-counter sensor, above a list of reminder items. initData runs ARouter
 * injection and EventBus registration, gets the sensor manager, attaches the adapter and calls the
 * presenter's initItems. onResume loads the countdown ad and prunes clicked items. It then either
 * shows the unsynced state or registers the sensors, which onPause unregisters. Each counter event
 * recomputes steps against a PrefsUtil baseline shared with StepDetectActivity and sets canClockIn
 * through HealthyStepUtils. A button click then saves the steps and opens
 * HealthyAnimationActivity, or, without permission, starts the permission flow.
 */
package com.dranemex.module.healthy.mvp.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.adlibrary.manager.AdControllerManager;
import com.seldeno.adlibrary.manager.InsertAdLoader;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.contract.HealthyMainView;
import com.dranemex.module.healthy.di.component.DaggerHealthyMainComponent;
import com.dranemex.module.healthy.util.HealthyRemindUtils;
import com.dranemex.module.healthy.util.HealthyStepUtils;
import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;
import com.dranemex.module.healthy.mvp.presenter.HealthyMainFragmentPresenter;
import com.dranemex.module.healthy.mvp.ui.activity.HealthyAnimationActivity;
import com.dranemex.module.healthy.mvp.ui.adapter.HealthyMainAdapter;
import com.dranemex.permissionsdk.sdk23permission.IntHolder;
import com.dranemex.permissionsdk.sdk23permission.PermissionRequester;
import com.dranemex.permissionsdk.sdk23permission.PermissionUtil;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionMessageActivity;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionRepairGuideActivity;
import com.garmedex.armscomponent.commonservice.vip.service.GeneralSwitchService;
import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DateUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar.ImmersionBar;
import com.garmedex.armscomponent.commonsdk.utils.PublicPermissionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * ARouter creates this fragment from this path.
 */
@Route(path = "/healthy/HealthyMainFragment")
public class HealthyMainFragment extends BaseFragment<HealthyMainFragmentPresenter> implements View.OnClickListener, HealthyMainView, SensorEventListener {

    /**
     * Its background switches between the active and disabled drawables as canClockIn changes, and
     * a clock-in click sets the disabled one at once.
     */
    private ConstraintLayout clockInButton;
    private TextView todayStepsLabel;
    private TextView stepsNumberText;
    private TextView caloriesText;
    private TextView buttonText;
    private RelativeLayout topLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * adapter and dataList are package-private and never created here; HealthyMainFragmentAccess
     * must set them before initData attaches the adapter and onResume refreshes the list.
     */
    HealthyMainAdapter adapter;
    ArrayList<HealthyMainItem> dataList;
    private SensorManager sensorManager;
    /**
     * Only index 0 is checked in onResume.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACTIVITY_RECOGNITION};

    /**
     * Raw step-counter value since the last reboot.
     */
    private int totalSteps = 0;
    private int baselineSteps = 0;
    /**
     * Today's steps against the stored baseline, raised to at least 100 after each sensor event;
     * it stays 0 until the first event.
     */
    private int stepsSinceStart = 0;
    /**
     * Starts true, so a click before any sensor event clocks in with 0 steps; afterwards
     * HealthyStepUtils.needRemindStep sets it on every event.
     */
    private boolean canClockIn = true;


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as its view and injects its fields.
        DaggerHealthyMainComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }


    @SuppressLint("MissingInflatedId")
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.healthy_main_fragment, container, false);
        emptyText = view.findViewById(R.id.tv_data_empty);

        clockInButton = view.findViewById(R.id.healthy_scan_garbage_btn);
        // The button and the top area share onClick and behave the same.
        clockInButton.setOnClickListener(this);
        topLayout = view.findViewById(R.id.healthy_main_top_rlyt);
        topLayout.setOnClickListener(this);
        todayStepsLabel = view.findViewById(R.id.healthy_today_steps_tv);
        stepsNumberText = view.findViewById(R.id.healthy_today_steps_number_tv);
        caloriesText = view.findViewById(R.id.healthy_today_steps_kll_tv);
        buttonText = view.findViewById(R.id.tv_main_btn_text);
        recyclerView = view.findViewById(R.id.wifi_main_recyclerview);
        
        return view;
    }

    /**
     * One loader for the screen: loadCountdownAd reuses it on each resume and onPause cancels it.
     */
    InsertAdLoader countdownAd = new InsertAdLoader();

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Fills generalSwitchService; until then loadCountdownAd sees null and loads nothing.
        ARouter.getInstance().inject(this);
        // Unregistered in onDestroy.
        EventBusManager.getInstance().register(this);
        // getContext is overridden to return the hosting activity.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE); // 获取传感器管理类
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mPresenter.initItems();
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
    }


    /**
     * Returns the activity rather than the fragment's own context, so it is null while the
     * fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.healthy_scan_garbage_btn || id == R.id.healthy_main_top_rlyt) {
            // A fast repeat tap is dropped before any permission check.
            if (AppUtils.isFastClick()) {
                return;
            }
            if (PermissionUtil.hasActivityRecognitionPermission()) {
                // When canClockIn is false a click does nothing, and the last sensor update has
                // already given the button its disabled background.
                if (canClockIn){
                    // Stores the shown step count, 100 or more after the first sensor event,
                    // before the animation page opens.
                    HealthyStepUtils.saveStepNumber(stepsSinceStart);
                    // 禁用按钮
                    clockInButton.setBackgroundResource(R.drawable.healthy_home_header_button_defaul_background_50);
                    //打开打卡页
                    Intent intent = new Intent(getContext(), HealthyAnimationActivity.class);
                    // HealthyAnimationActivity reads these two extras and forwards them to the
                    // finish page; no "garbageSize" is sent, so it reads 0.
                    intent.putExtra("clean_comefrom", "finish_comefrom_healthy_step");
                    intent.putExtra("clean_content", "count_step_key");
                    getContext().startActivity(intent);
                }
            } else {
                // Without permission the click only starts the permission flow.
                requestActivityPermission();
            }
        }
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pending countdown ad load is cancelled when the screen pauses.
        countdownAd.cancel();
        // sensorManager is null until initData has run.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onResume() {
        ImmersionBar.with(this).init();
        super.onResume();
        // refreshStepList runs on every resume, so items clicked elsewhere are removed when the
        // user returns.
        loadCountdownAd();
        refreshStepList();
        ImmersionBar.setThisStatusBarDrawable(getActivity(), R.color.public_color_dbf0ff);
        // Sensors are registered unless the permission, which exists from Q on, is missing. Below
        // Q they need no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(getContext(), PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            // 未获取权限
            buttonText.setText("立即同步");
            // With no registration in this branch, no sensor event replaces these placeholder
            // texts.
            stepsNumberText.setText("0");
            caloriesText.setText("未同步运动数据");
        } else {
            // Step sensors exist from KitKat; these registrations pair with unregisterListener in
            // onPause.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Static and built on the application context, so it needs no fragment instance. Unless the
     * "ACTIVITY_RECOGNITION_PERMISSION_DENIED" flag is set, it first opens
     * PermissionMessageActivity with repair key 1005 when the permission is missing. It then
     * always asks PermissionRequester, whose callbacks post IntHolder values on the
     * "pic_picmainviewmodel_message" EventBus tag or, on permanent denial, open the
     * background-start setting and the repair guide.
     */
    public static void requestActivityPermission() {

        boolean isDeniedPermanently = PrefsUtil.getInstance().getBoolean("ACTIVITY_RECOGNITION_PERMISSION_DENIED", false);
        if (!isDeniedPermanently) {
            if (!PermissionUtil.hasActivityRecognitionPermission()) {
                Intent intent = new Intent(CommonApplication.getAppContext(), PermissionMessageActivity.class);
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //需要设置修复类型
                intent.putExtra("permission_repair_key", 1005);

                CommonApplication.getAppContext().startActivity(intent);
            }
        }

        PermissionRequester.requestActivityRecognitionPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // 1 marks a granted permission.
                EventBusManager.getInstance().post(
                        new IntHolder(1),
                        "pic_picmainviewmodel_message");
            }

            @Override
            public void onResult(List<String> permissions, boolean isSucc) {
                // 2 is posted for every result, whether isSucc is true or false.
                EventBusManager.getInstance().post(
                        new IntHolder(2),
                        "pic_picmainviewmodel_message");
            }

            @Override
            public void onDeniedPermanently() {
                //后台弹出界面权限
                PublicPermissionUtil.toSetOpenInBackgroundPermission(CommonApplication.getAppContext(), 0);
                // 此处打开互动修复页
                Intent intent = new Intent(CommonApplication.getAppContext(), PermissionRepairGuideActivity.class);
                // Same repair key 1005 as the message page, and again a new task because the
                // context is the application's.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //需要设置修复类型
                intent.putExtra("permission_repair_key", 1005);
                PublicPermissionUtil.startGuideActivity(CommonApplication.getAppContext(), intent, 0, false, false);
            }
        });

    }

    /**
     * Loads only when the countdown switch is on, and then only if no config exists yet for
     * "home_countdown_ad_code" or AdControllerManager reports it invalid; otherwise the existing
     * ad is kept.
     */
    private void loadCountdownAd() {
        if (generalSwitchService != null
                && generalSwitchService.isOpen_CountDown_Cpad()) {

            if (AdControllerManager.getInstance().getAdConfig("home_countdown_ad_code") == null) {
                countdownAd.loadAd(getContext(), 10, "home_countdown_ad_code");
            } else if (AdControllerManager.getInstance().isAdInvalid("home_countdown_ad_code")) {
                countdownAd.loadAd(getContext(), 10, "home_countdown_ad_code");
            }
        }
    }

    /**
     * Uses the same day-stamp and baseline keys as StepDetectActivity, so both screens count from
     * one baseline.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            switch (sensorEvent.sensor.getType()) {
                case Sensor.TYPE_STEP_DETECTOR:
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    totalSteps = (int) sensorEvent.values[0];

                    boolean isSameDay = DateUtil.isToday(PrefsUtil.getInstance().getLong("healthy_count_date_time", 0));
                    if (!isSameDay) {
                        PrefsUtil.getInstance().putLong("healthy_count_date_time", System.currentTimeMillis());
                        PrefsUtil.getInstance().putInt("healthy_count_step_number", totalSteps);
                    }

                    baselineSteps = PrefsUtil.getInstance().getInt("healthy_count_step_number", 0);
                    // A stored 0 means there is no baseline yet, so the current total becomes one.
                    // So does a total below the baseline: the counter restarted with a reboot.
                    if (baselineSteps == 0 || totalSteps < baselineSteps) {
                        // For example, a counter of 120 after a reboot against a baseline of 5000
                        // stores 120 and gives 0 here, which the floor below turns into 100.
                        PrefsUtil.getInstance().putInt("healthy_count_step_number", totalSteps);
                        stepsSinceStart = 0;
                    } else {
                        // For example, baseline 5000 and counter 7345 give 2345.
                        stepsSinceStart = totalSteps - baselineSteps;
                    }
                    break;
            }
            // Any value under 100 shows as 100. Detector events reach this point with the last
            // value.
            if (stepsSinceStart<100){
                stepsSinceStart = 100;
            }
            int steps = stepsSinceStart;

            // HealthyStepUtils.needRemindStep decides from the shown count, floor included,
            // whether clock-in is open.
            canClockIn = HealthyStepUtils.needRemindStep(steps);
            // Estimates 0.07 calories per step, truncated: 100 steps give 7 and 2345 give 164.
            String caloriesInfo = String.format(Locale.CHINESE, "大约消耗了%d卡路里", (int) (steps * 0.07));

            String buttonInfo;
            // After the floor this branch is reached only at exactly 100 steps.
            if (stepsSinceStart<=100){
                if (canClockIn){
                    buttonInfo ="立即打卡";
                }else {
                    // Rounds up to the next whole thousand above the count: 100 gives 1000.
                    int lastSteps = (stepsSinceStart / 1000 + 1) * 1000;
                    buttonInfo  = "立即打卡 走"+lastSteps+"步";

                }
            }else {
                // 2345 gives (2 + 1) * 1000 = 3000, and an exact 3000 gives 4000.
                int lastSteps = (stepsSinceStart / 1000 + 1) * 1000;
                buttonInfo  = "立即打卡 走"+lastSteps+"步";
            }

            buttonText.setText(buttonInfo);
            stepsNumberText.setText(String.valueOf(steps));
            caloriesText.setText(caloriesInfo);
            // The background mirrors canClockIn, so the button looks disabled when a click would
            // do nothing.
            if (canClockIn){
                clockInButton.setBackgroundResource(R.drawable.healthy_home_header_button_background_50);
            }else {
                clockInButton.setBackgroundResource(R.drawable.healthy_home_header_button_defaul_background_50);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Filled by the generated Autowired class during ARouter injection in initData.
     */
    @Autowired(name = "/vip/service/GeneralSwitchService")
    GeneralSwitchService generalSwitchService;

    /**
     * Removes every item whose key HealthyRemindUtils reports as clicked, then shows the list or
     * the empty text depending on what is left and redraws all rows.
     */
    public void refreshStepList() {
        if (dataList != null) {
            Iterator<HealthyMainItem> it = dataList.iterator();
            while (it.hasNext()) {
                HealthyMainItem item = it.next();
                if (HealthyRemindUtils.isClicked(item.getKey())) {
                    // 移除不需要展示项
                    it.remove();
                }
            }
        }
        if (dataList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns this fragment itself for the HealthyMainView contract.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }
}
