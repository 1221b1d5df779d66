/*
 * startShimmerAnimation loops the frame's alpha from 1 to 0.75 and back every 1.5 s.
 * stopShimmerAnimation cancels the loop and restores full opacity. The shimmer field doubles as
 * the running flag, so a second start is ignored.
 */
package com.dranemex.module.clean.common.view.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that shimmers, fading a little in and out, to draw the eye to the button it holds.
 */
public class SuperChargeShimmerLayout extends FrameLayout {
    private ObjectAnimator shimmer;

    public SuperChargeShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        if (shimmer != null) {
            return;
        }
        shimmer = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.75f, 1f);
        shimmer.setDuration(1500);
        shimmer.setRepeatCount(ValueAnimator.INFINITE);
        shimmer.start();
    }

    public void stopShimmerAnimation() {
        if (shimmer != null) {
            shimmer.cancel();
            shimmer = null;
            // Cancelling leaves alpha wherever the loop was, so it is reset to 1.
            setAlpha(1f);
        }
    }
}
