/*
 * Applies status bar colour, icon tint and the fitsSystemWindows flag to one activity's window
 * through a builder. The setters only record values, and init applies them all in one pass. Two
 * static helpers work outside the builder. One places a drawable behind a transparent status bar
 * by adding a tagged view to the decor. The other sizes a caller's placeholder view to the bar's
 * height. Both read that height from the system dimension resource.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

/**
 * Status bar settings for one screen: its colour, dark icons and whether the content keeps clear
 * of the bar. Nothing changes until init().
 */
public class ImmersionBar {
    private static final String STATUS_BAR_VIEW_TAG = "immersion_status_bar_view";
    private final Activity activity;
    /**
     * 0 means unset, and init then keeps the window's current colour.
     */
    private int statusBarColorRes;
    /**
     * When false, init clears the light-bar flag on Android 6 and later, so init always decides
     * the icon tint there.
     */
    private boolean darkFont;
    private float darkAlpha;
    /**
     * Boxed so that null means the content view's flag is left alone.
     */
    private Boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        // requireActivity throws when the fragment is not attached.
        return new ImmersionBar(fragment.requireActivity());
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    /**
     * Dark status bar icons; where the system has none (before Android 6), the bar colour is
     * darkened by alpha instead.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.darkAlpha = alpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // The window must draw the bar background itself for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = statusBarColorRes != 0 ? ContextCompat.getColor(activity, statusBarColorRes) : window.getStatusBarColor();
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (darkFont) {
            // Blends toward black: white with alpha 0.2 gives 0xFFCCCCCC.
            color = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
        }
        window.setStatusBarColor(color);
        if (fitsSystemWindows != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                // Applies to the first child of the content frame, so call it after
                // setContentView.
                content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }

    /**
     * Shows a drawable or colour resource behind the status bar: the bar turns transparent over a
     * view of its height at the top of the window.
     */
    public static void setThisStatusBarDrawable(Activity activity, int drawableRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        // The tag lets repeated calls reuse one view instead of stacking new ones.
        View barView = decor.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (barView == null) {
            barView = new View(activity);
            barView.setTag(STATUS_BAR_VIEW_TAG);
            // The decor is a FrameLayout, so the view sits over the top of the window at the bar's
            // height.
            decor.addView(barView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity), Gravity.TOP));
        }
        barView.setBackgroundResource(drawableRes);
    }

    /**
     * Gives a placeholder view the height of the status bar.
     */
    public static void setStatusBarView(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // The view must already have layout params, as a view inflated from a layout does.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = statusBarHeight(activity);
        view.setLayoutParams(params);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system defines no such dimension.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
