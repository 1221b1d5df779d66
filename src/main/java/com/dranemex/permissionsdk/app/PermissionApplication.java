/*
 * Gives the permission SDK the app context from CommonApplication and decides from
 * Build.MANUFACTURER whether the AppOps-aware check applies.
 */
package com.dranemex.permissionsdk.app;

import android.content.Context;
import android.os.Build;

import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;

/**
 * The permission SDK's view of the app.
 */
public class PermissionApplication {

    public static Context getContext() {
        return CommonApplication.getAppContext();
    }

    /**
     * True on ROMs whose permission check ignores AppOps, such as Xiaomi's: there a permission
     * also needs its AppOps mode allowed.
     */
    public static boolean useCompatChecker() {
        // The comparison ignores case, so any capitalisation of the maker's name matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
