// Stand-in for the Pangle ad SDK, an ad service not rebuilt here: the types this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.view.View;

/**
 * A template ad that renders itself into its view.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();

    DislikeInfo getDislikeInfo();

    void setDislikeDialog(Dialog dialog);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    int getImageMode();

    int getInteractionType();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
