/*
 * Checks a permission in two stages: the normal grant check first, and then, for a permission the
 * system maps to an AppOps operation, that operation's mode for this app's uid and package.
 */
package com.dranemex.permissionsdk.sdk23permission.lib.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.content.ContextCompat;

/**
 * Permission check for ROMs that ignore AppOps: granted, and not refused by its AppOps mode.
 */
public class CompatPermissionChecker {

    public boolean hasPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String op = AppOpsManager.permissionToOp(permission);
        // A permission with no AppOps operation is decided by the grant check alone.
        if (op == null) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED passes; ignored, errored and default modes all count as not held.
        return appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
