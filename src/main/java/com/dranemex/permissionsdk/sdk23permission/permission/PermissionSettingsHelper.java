/*
 * Holds at most one repair guide screen in a static field, so code outside it can close it once
 * the permission is granted.
 */
package com.dranemex.permissionsdk.sdk23permission.permission;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the repair guide while it shows, so that a grant can close it.
 */
public class PermissionSettingsHelper {
    private static WeakReference<Activity> repairGuide;

    static void setRepairGuide(Activity guide) {
        // The reference is weak, so the static field does not keep a destroyed activity in memory.
        repairGuide = guide == null ? null : new WeakReference<>(guide);
    }

    public static void onPermissionGranted() {
        Activity guide = repairGuide == null ? null : repairGuide.get();
        if (guide != null && !guide.isFinishing()) {
            guide.finish();
        }
        // Cleared in every case, so a second call finds nothing.
        repairGuide = null;
    }
}
