/*
 * Gives every subclass the same start-up order: set the layout, build the status bar with
 * ImmersionBar, then call initData. The two setters only matter if they run before onCreate builds
 * the bar. A call from initData comes too late, because the bar is already initialised by then.
 */
package com.dranemex.module.clean.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar.ImmersionBar;

/**
 * The cleaner's screens: the layout, then the status bar as getLayoutId set it, then initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 0 means no colour was set, and the bar keeps its default colour.
     */
    private int statusBarColor;
    private boolean fitsSystemWindows = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ImmersionBar bar = ImmersionBar.with(this).fitsSystemWindows(fitsSystemWindows);
        if (statusBarColor != 0) {
            bar.statusBarColor(statusBarColor);
        }
        bar.init();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void setStatusBarColor(int colorRes) {
        this.statusBarColor = colorRes;
    }

    public void setFitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
    }
}
