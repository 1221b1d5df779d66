/*
 * Route navigation through the router that is initialised at application start.
 */
package com.garmedex.armscomponent.commonsdk.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class Utils {

    /**
     * Opens the screen at the route path.
     */
    public static void navigation(String path) {
        // ARouter.init must have run first, as the application's onCreate does.
        ARouter.getInstance().build(path).navigation();
    }
}
