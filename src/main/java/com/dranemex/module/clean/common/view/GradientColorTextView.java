/*
 * Paints its text with a linear gradient shader from startColor to endColor, horizontal unless
 * vertical is set. The shader spans the view's size, so it is rebuilt both when the colours are
 * set and when the size changes.
 */
package com.dranemex.module.clean.common.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn in a gradient from one colour to another.
 */
public class GradientColorTextView extends TextView {
    private int startColor;
    private int endColor;
    private boolean vertical;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientColors(int startColor, int endColor, boolean vertical) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.vertical = vertical;
        // Before layout the size is 0, which gives a zero-length gradient; onSizeChanged rebuilds
        // it once the real size is known.
        applyGradient(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient(w, h);
    }

    private void applyGradient(int w, int h) {
        // Both colours being 0 means no gradient has been set, so the paint's shader is left as it
        // is.
        if (startColor == 0 && endColor == 0) {
            return;
        }
        // A vertical gradient runs from the top edge to the bottom at x 0, and a horizontal one
        // from left to right at y 0. CLAMP carries the end colours beyond those edges.
        getPaint().setShader(new LinearGradient(0, 0, vertical ? 0 : w, vertical ? h : 0, startColor, endColor, Shader.TileMode.CLAMP));
        invalidate();
    }
}
