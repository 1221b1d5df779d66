/*
 * Shows the size being cleaned, read from the intent, and plays the cleaning animation. The screen
 * then finishes itself when the animation ends. playThenClose is shared with
 * CleanNoGarbageAnimActivity, so both screens use the same layout and the same close-on-end rule.
 */
package com.dranemex.module.clean.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranemex.module.clean.R;
import com.dranemex.module.clean.base.BaseActivity;
import com.garmedex.armscomponent.commonres.animation.LottieAnimationHelper;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;

/**
 * The cleaning animation for the size in the "garbageSize" extra; it closes when done.
 */
public class CleaningGarbageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_anim;
    }

    @Override
    public void initData() {
        // A missing extra gives 0, which is shown as a zero size.
        long garbageSize = getIntent().getLongExtra("garbageSize", 0L);
        ((TextView) findViewById(R.id.tv_clean_info)).setText("正在清理" + AppUtils.formetFileSize(garbageSize, false));
        playThenClose(this, findViewById(R.id.clean_anim), "dust_clean_anim.json");
    }

    /**
     * Attaches the finish listener before playback starts, so even an animation that ends at once
     * closes the activity. The listener keeps a reference to the activity it finishes.
     */
    static void playThenClose(final BaseActivity activity, LottieAnimationView animationView, String fileName) {
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
            }
        });
        LottieAnimationHelper.playAnimation(activity, animationView, fileName);
    }
}
