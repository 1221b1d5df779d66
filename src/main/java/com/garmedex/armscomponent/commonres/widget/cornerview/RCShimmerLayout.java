/*
 * Clips a frame layout and its children to a rounded rectangle whose corner radius follows the
 * view's height.
 */
package com.garmedex.armscomponent.commonres.widget.cornerview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame with rounded corners (a quarter of its height), for buttons over ads.
 */
public class RCShimmerLayout extends FrameLayout {

    public RCShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is a quarter of the height: a 48 px tall frame gets 12 px corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 4f);
            }
        });
        // Without this the outline only shapes the shadow, and children still draw square corners.
        setClipToOutline(true);
    }
}
