/*
 * Reads the system's memory info and returns the memory in use as a whole percent.
 */
package com.dranemex.module.clean.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;

public class MemoryUtil {

    /**
     * The share of the device's memory in use, in percent.
     */
    public static int getMemoryUsagePercent() {
        ActivityManager activityManager = (ActivityManager) CommonApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // A zero total would divide by zero, so 0 is returned instead.
        if (info.totalMem <= 0) {
            return 0;
        }
        // Multiplies before dividing, in long arithmetic, so the integer division keeps its
        // precision; for example, 8 GB total with 2 GB available gives 75.
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }
}
