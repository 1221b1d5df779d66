/*
 * Loads a Lottie composition from the assets synchronously and starts it on a view, or cancels a
 * running animation. A missing or unreadable file is reported without throwing.
 */
package com.garmedex.armscomponent.commonres.animation;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.safeApi.SafeThrowException;

/**
 * Plays Lottie files from the assets in an animation view, once, and stops them.
 */
public class LottieAnimationHelper {

    public static void playAnimation(Context context, LottieAnimationView view, String fileName) {
        if (view == null) {
            return;
        }
        // The load runs on the calling thread; the view's own context is used when none is passed.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(context != null ? context : view.getContext(), fileName);
        if (result.getValue() == null) {
            // The view keeps whatever it showed before.
            SafeThrowException.send("no animation " + fileName + ": " + result.getException());
            return;
        }
        view.setComposition(result.getValue());
        view.playAnimation();
    }

    /**
     * Context and file name are not read; only a running animation is cancelled.
     */
    public static void stopAnimation(Context context, LottieAnimationView view, String fileName) {
        if (view != null && view.isAnimating()) {
            view.cancelAnimation();
        }
    }
}
