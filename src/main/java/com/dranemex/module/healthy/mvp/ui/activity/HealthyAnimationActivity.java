/*
 * Plays a Lottie animation between the step clock-in on the healthy home screen and the routed
 * finish page. initData first reads the source, content and size extras and hands
 * FinishPageHelper.prepare to ThreadTaskUtil. It then finds the animation view, attaches an end
 * listener and starts playback through LottieAnimationHelper. When the animation ends, the
 * listener stops the view, opens "/healthy/FinishPageForHealThyActivity" with the same source and
 * content extras, and finishes this activity. Because the back key is ignored, that end callback
 * is the normal way out of this screen.
 */
package com.dranemex.module.healthy.mvp.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.adlibrary.finishpage.ui.helper.FinishPageHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.dranemex.module.healthy.R;
import com.garmedex.armscomponent.commonres.animation.LottieAnimationHelper;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.Logger;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.ThreadTaskUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar.ImmersionBar;

public class HealthyAnimationActivity extends BaseActivity {
    /**
     * Set in initData and cleared in the end callback, whose null check keeps the cancel from
     * running twice.
     */
    private LottieAnimationView animationView;
    /**
     * Defaults to an empty string, but Bundle.getString returns null when extras exist without the
     * key, so both this and content can be null when passed on.
     */
    private String fromPage = "";
    private String content = "";
    private String animationFile;
    /**
     * Read from the "garbageSize" extra, which getLong turns into 0 when absent; the home fragment
     * does not send it.
     */
    private long garbageSize = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Opens the finish page through ARouter, passing the source under "clean_comefrom" and the
     * content under "clean_content", the same keys this activity reads.
     */
    public static void startFinishPage(Context context, String content, String fromPage, long garbageSize) {
        Logger.exi("MainAd", "goToSameFinishActivity ");
        ARouter.getInstance().build("/healthy/FinishPageForHealThyActivity")
                .withString("clean_comefrom", fromPage)
                .withString("clean_content", content).navigation(context);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.healthy_animation_activity;
    }

    private void initIntentData() {
        animationFile = "healthy_remind_animation.json";
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromPage = getIntent().getExtras().getString("clean_comefrom");
            garbageSize = getIntent().getExtras().getLong("garbageSize");
            content = getIntent().getExtras().getString("clean_content");
        }
        // The prepare call uses the source and size read just above, so the extras must be read
        // before it is queued.
        ThreadTaskUtil.executeNormalTask("-FinishPageForAnimationActivity-initIntentFrom-208--", new Runnable() {
            @Override
            public void run() {
                FinishPageHelper.prepare(HealthyAnimationActivity.this, fromPage, garbageSize);
            }
        });
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initIntentData();
        animationView = findViewById(R.id.wifi_speed_anim);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (animationView != null) {
                    animationView.cancelAnimation();
                    animationView = null;
                }
                startFinishPage(HealthyAnimationActivity.this, content, fromPage, garbageSize);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        LottieAnimationHelper.playAnimation(this, animationView, animationFile);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super for the back key keeps the default back handling from starting, so the
        // user cannot leave mid-animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        ImmersionBar.with(this).init();
        super.onResume();
        ImmersionBar.setThisStatusBarDrawable(this, R.drawable.bg_0fc1b1_to_20add8);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
