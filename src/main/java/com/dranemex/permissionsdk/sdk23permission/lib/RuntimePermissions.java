/*
 * Fluent runtime permission requests. Request.start checks each permission, and the first one not
 * held makes the Request the static pending one and opens PermissionRequestActivity in a new task,
 * which later calls deliver with the refused names. When all permissions are held, deliver runs at
 * once with an empty list, so onGranted fires on the calling thread. Only one request can wait at
 * a time: a second start before the first is answered replaces pending. The per-permission
 * always-denied marks live in PrefsUtil.
 */
package com.dranemex.permissionsdk.sdk23permission.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests: with(context).request().permission(...).onGranted(...).onDenied(...).start().
 * The system is asked through {@link PermissionRequestActivity}; permissions already held give
 * onGranted at once.
 */
public class RuntimePermissions {
    private static final String ALWAYS_DENIED = "permission_always_denied_";
    /**
     * Shared with PermissionRequestActivity in this package; it holds the request awaiting its
     * answer, or null.
     */
    static Request pending;
    private final Context context;

    private RuntimePermissions(Context context) {
        this.context = context;
    }

    public static RuntimePermissions with(Context context) {
        return new RuntimePermissions(context);
    }

    public Request request() {
        return new Request(context);
    }

    /**
     * True when one of the permissions is denied and the system will not ask for it again, as the
     * last request found.
     */
    public static boolean hasAlwaysDeniedPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // A granted permission is skipped even if an old always-denied mark remains, so a
            // grant given later in settings is honoured.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && PrefsUtil.getInstance().getBoolean(ALWAYS_DENIED + permission, false)) {
                return true;
            }
        }
        return false;
    }

    static void setAlwaysDenied(String permission, boolean alwaysDenied) {
        PrefsUtil.getInstance().putBoolean(ALWAYS_DENIED + permission, alwaysDenied);
    }

    public interface Action {
        void onAction(List<String> permissions);
    }

    public static class Request {
        private final Context context;
        /**
         * Empty by default, so a start with no permission call delivers onGranted with an empty
         * list.
         */
        private String[] permissions = new String[0];
        private Action granted;
        private Action denied;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request onGranted(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            for (String permission : permissions) {
                // A single missing permission sends the whole array to the system, including the
                // ones already held.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    pending = this;
                    Intent intent = new Intent(context, PermissionRequestActivity.class);
                    intent.putExtra(PermissionRequestActivity.KEY_PERMISSIONS, permissions);
                    // NEW_TASK lets start be called with a context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
            // All permissions are held, so no screen is shown.
            deliver(new ArrayList<>());
        }

        /**
         * onGranted with all the permissions when none is denied, else onDenied with the denied.
         */
        void deliver(List<String> deniedPermissions) {
            // A missing callback is skipped, so a request with only onDenied says nothing when
            // everything is granted.
            if (deniedPermissions.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(deniedPermissions);
            }
        }
    }
}
