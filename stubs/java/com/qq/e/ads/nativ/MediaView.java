// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
