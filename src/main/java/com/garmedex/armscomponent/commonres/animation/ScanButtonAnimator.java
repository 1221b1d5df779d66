/*
 * Runs one endless scale pulse on one view at a time, and puts the view back to normal size when
 * stopped.
 */
package com.garmedex.armscomponent.commonres.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Pulses a button, growing and shrinking it, until stopped.
 */
public class ScanButtonAnimator {
    private ObjectAnimator animator;
    private View target;

    public void start(View view) {
        // Stops any earlier pulse first, so a previous view is reset before the new one starts.
        stop();
        target = view;
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f, 1f));
        // Within each 1200 ms cycle, scale goes from 1 to 1.06 and back.
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // Cancel leaves the view at whatever scale it had reached, so the scale is reset by
            // hand.
            target.setScaleX(1f);
            target.setScaleY(1f);
        }
    }
}
