/*
 * Opens vendor-specific permission pages and launches guide screens with chosen intent flags. The
 * first method builds an explicit intent for the Xiaomi or vivo security app and starts it only
 * when it resolves. The second adds flags and starts the intent now, or later on the main thread.
 */
package com.garmedex.armscomponent.commonsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class PublicPermissionUtil {

    /**
     * Opens the ROM's page for the "show pages from the background" permission, on the ROMs that
     * have one (Xiaomi, vivo); an activity context gets the result under requestCode.
     */
    public static void toSetOpenInBackgroundPermission(Context context, int requestCode) {
        Intent intent = new Intent();
        // Lowercased so "Xiaomi" and "xiaomi" both match; any other maker gets nothing.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.equals("xiaomi")) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else if (manufacturer.equals("vivo")) {
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            intent.putExtra("packagename", context.getPackageName());
        } else {
            return;
        }
        // Skips the start when the vendor page is absent, which would otherwise throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-activity context needs a new task and gets no result back.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Starts the guide screen, after delayMillis when that is above 0; the flags ask for no
     * animation and for clearing the screens above it.
     */
    public static void startGuideActivity(final Context context, final Intent intent, int delayMillis, boolean noAnimation, boolean clearTop) {
        // The caller's intent object is changed in place.
        if (noAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (delayMillis > 0) {
            // The context stays referenced until the delayed start runs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> context.startActivity(intent), delayMillis);
        } else {
            context.startActivity(intent);
        }
    }
}
