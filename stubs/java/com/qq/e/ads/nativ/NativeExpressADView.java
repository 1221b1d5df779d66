// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the ad's template into this view; the stand-in has none to draw.
     */
    public void render() {
    }
}
