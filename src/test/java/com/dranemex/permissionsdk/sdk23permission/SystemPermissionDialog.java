/*
 * Stands in for the user at the system permission dialog in tests. It builds the SDK's request
 * screen from the intent it was started with, reads the permissions that screen asked for and
 * feeds back a grant or denial along with the "ask again" flag. The next started intent must be
 * the request screen, since the overload without an intent takes it from the application queue.
 */
package com.dranemex.permissionsdk.sdk23permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dranemex.permissionsdk.sdk23permission.lib.PermissionRequestActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper: plays the user at the system's permission dialog that the SDK's request screen
 * opens. Returns the permissions it was asked for.
 */
public final class SystemPermissionDialog {

    /**
     * @param grant    the user allows all
     * @param askAgain when denied, whether the system would ask again
     */
    public static String[] answer(boolean grant, boolean askAgain) {
        // Takes the next started activity, which must be the SDK's request screen.
        return answer(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), grant, askAgain);
    }

    /**
     * Answers the request screen started with this intent.
     */
    public static String[] answer(Intent intent, boolean grant, boolean askAgain) {
        Application app = RuntimeEnvironment.getApplication();
        // Fails at once if the intent belongs to another screen.
        assertEquals(PermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        // The request screen may start the platform's permission intent; it is taken off the queue
        // so the caller's next read sees only what the SDK starts after the answer.
        Intent dialog = shadowOf(app).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(app).getNextStartedActivity();
        }
        // The screen's last request gives both the permissions and the request code to answer
        // with.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // The rationale flag is what the SDK reads to tell a denial that may be asked again
            // from a permanent one.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], askAgain);
        }
        if (grant) {
            // Permissions are granted before the result is delivered, so checks run inside the
            // callbacks already see them.
            shadowOf(app).grantPermissions(permissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        // Returns the permissions in the order the screen asked for them.
        return permissions;
    }
}
