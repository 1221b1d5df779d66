/*
 * Wraps runtime requests for the storage, calendar and activity-recognition permissions into the
 * three-method PermissionCallback, and stores a phone-permission timestamp that is checked against
 * a 48-hour window. Each request method calls onGranted at once when PermissionUtil already
 * reports the permission. Otherwise it starts a RuntimePermissions request on the application
 * context. On denial it checks the permission again, then uses a per-group PrefsUtil flag to tell
 * a first permanent denial, reported through onResult, from a later one, reported through
 * onDeniedPermanently.
 */
package com.dranemex.permissionsdk.sdk23permission;

import com.dranemex.permissionsdk.app.PermissionApplication;
import com.dranemex.permissionsdk.sdk23permission.lib.RuntimePermissions;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionSettingsHelper;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DateUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import java.util.List;

/**
 * 动态权限申请封装工具类
 */
public class PermissionRequester {

    /**
     * 存储权限申请回调
     */
    public static void requestStoragePermission(final PermissionCallback permissionCallback) {
        // With a null callback nothing is checked or requested.
        if (permissionCallback == null) return;
        //有存储权限
        if (PermissionUtil.hasStoragePermission()) {
            // Already granted: only onGranted fires; no onResult call and no request.
            permissionCallback.onGranted();
        } else {
            RuntimePermissions.with(PermissionApplication.getContext())
                    .request()
                    .permission(PermissionUtil.storagePermissions)
                    .onGranted(permissions -> {
                        // A grant fires onGranted first, then onResult with isSucc true.
                        permissionCallback.onGranted();
                        permissionCallback.onResult(permissions, true);
                    })
                    .onDenied(permissions -> {
                        // The denial callback can fire while this check passes, since in compat
                        // mode hasStoragePermission looks only at READ_EXTERNAL_STORAGE; that case
                        // counts as granted, notifies PermissionSettingsHelper and skips the flag
                        // logic.
                        if (PermissionUtil.hasStoragePermission()) {
                            permissionCallback.onGranted();
                            permissionCallback.onResult(permissions, false);
                            PermissionSettingsHelper.onPermissionGranted();
                            return;
                        }
                        //被永久拒绝
                        boolean isAlwaysDenied = RuntimePermissions.hasAlwaysDeniedPermissions(PermissionApplication.getContext(), PermissionUtil.storagePermissions);
                        // Outcomes: not permanently denied gives onResult(false) and leaves the
                        // flag alone; first permanent denial (flag false) gives onResult(false)
                        // below and sets the flag; any later permanent denial (flag true) gives
                        // only onDeniedPermanently.
                        if (PrefsUtil.getInstance().getBoolean("PERMISSION_DENIED", false) && isAlwaysDenied) {
                            permissionCallback.onDeniedPermanently();
                        } else if (!isAlwaysDenied) {
                            permissionCallback.onResult(permissions, false);
                        }

                        //首次被永久拒绝时只回调 onResult 并记录标记，再次被拒时回调 onDeniedPermanently()
                        if (isAlwaysDenied && !PrefsUtil.getInstance().getBoolean("PERMISSION_DENIED", false)) {
                            permissionCallback.onResult(permissions, false);
                        }
                        if (isAlwaysDenied){
                            PrefsUtil.getInstance().putBoolean("PERMISSION_DENIED",true);
                        }

                    })
                    .start();
        }
    }

    /**
     * 日历权限申请回调
     */
    public static void requestCalendarPermission(final PermissionCallback permissionCallback) {
        if (permissionCallback == null) return;
        //有日历权限
        if (PermissionUtil.hasCalendarPermission()) {
            permissionCallback.onGranted();
        } else {
            RuntimePermissions.with(PermissionApplication.getContext())
                    .request()
                    .permission(PermissionUtil.calendarPermissions)
                    .onGranted(permissions -> {
                        permissionCallback.onGranted();
                        permissionCallback.onResult(permissions, true);
                    })
                    .onDenied(permissions -> {
                        // Same flow as storage, except that this granted-after-denial branch does
                        // not notify PermissionSettingsHelper.
                        if (PermissionUtil.hasCalendarPermission()) {
                            permissionCallback.onGranted();
                            permissionCallback.onResult(permissions, false);
                        } else {
                            //被永久拒绝
                            boolean isAlwaysDenied = RuntimePermissions.hasAlwaysDeniedPermissions(PermissionApplication.getContext(), PermissionUtil.calendarPermissions);
                            // Has its own key, so a permanent denial of storage does not affect
                            // calendar handling.
                            if (PrefsUtil.getInstance().getBoolean("PERMISSION_CALENDAR_DENIED", false) && isAlwaysDenied) {
                                permissionCallback.onDeniedPermanently();
                            } else if (!isAlwaysDenied) {
                                permissionCallback.onResult(permissions, false);
                            }
                            //首次被永久拒绝时只回调 onResult 并记录标记，再次被拒时回调 onDeniedPermanently()
                            if (isAlwaysDenied && !PrefsUtil.getInstance().getBoolean("PERMISSION_CALENDAR_DENIED", false)) {
                                permissionCallback.onResult(permissions, false);
                            }
                            if (isAlwaysDenied){
                                PrefsUtil.getInstance().putBoolean("PERMISSION_CALENDAR_DENIED",true);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * 计步权限申请回调
     */
    public static void requestActivityRecognitionPermission(final PermissionCallback permissionCallback) {
        if (permissionCallback == null) return;
        //有计步权限
        if (PermissionUtil.hasActivityRecognitionPermission()) {
            permissionCallback.onGranted();
        } else {
            RuntimePermissions.with(PermissionApplication.getContext())
                    .request()
                    .permission(PermissionUtil.activityRecognitionPermissions)
                    .onGranted(permissions -> {
                        permissionCallback.onGranted();
                        permissionCallback.onResult(permissions, true);
                    })
                    .onDenied(permissions -> {
                        if (PermissionUtil.hasActivityRecognitionPermission()) {
                            permissionCallback.onGranted();
                            permissionCallback.onResult(permissions, false);
                            PermissionSettingsHelper.onPermissionGranted();
                            return;
                        }
                        //被永久拒绝
                        boolean isAlwaysDenied = RuntimePermissions.hasAlwaysDeniedPermissions(PermissionApplication.getContext(), PermissionUtil.activityRecognitionPermissions);
                        // Has its own key, independent of the storage and calendar flags.
                        if (PrefsUtil.getInstance().getBoolean("ACTIVITY_RECOGNITION_PERMISSION_DENIED", false) && isAlwaysDenied) {
                            permissionCallback.onDeniedPermanently();
                        } else if (!isAlwaysDenied) {
                            permissionCallback.onResult(permissions, false);
                        }
                        //首次被永久拒绝时只回调 onResult 并记录标记，再次被拒时回调 onDeniedPermanently()
                        if (isAlwaysDenied && !PrefsUtil.getInstance().getBoolean("ACTIVITY_RECOGNITION_PERMISSION_DENIED", false)) {
                            permissionCallback.onResult(permissions, false);
                        }

                        if (isAlwaysDenied){
                            PrefsUtil.getInstance().putBoolean("ACTIVITY_RECOGNITION_PERMISSION_DENIED",true);
                        }
                    })
                    .start();
        }
    }

    //四十八小时获取电话权限
    public static boolean isPhonePermissionExpired() {
        // 0 is the default, which means no time has been saved yet.
        long lastSaveTimeMills = PrefsUtil.getInstance().getLong("PERMISSION_PHONE_TIME", 0);
        // Expired when nothing was saved or when DateUtil.moreAllThanHour(saved, 48) returns true.
        if (lastSaveTimeMills == 0 || DateUtil.moreAllThanHour(lastSaveTimeMills, 48)) {
            return true;
        }
        return false;
    }

    public static void savePhonePermissionTime() {
        // Stores wall-clock milliseconds, so changing the device clock moves the expiry.
        PrefsUtil.getInstance().putLong("PERMISSION_PHONE_TIME", System.currentTimeMillis());
    }

    /**
     * Calls made by the request methods above: already granted gives onGranted only; request
     * granted gives onGranted then onResult(true); denied but the check passes gives onGranted
     * then onResult(false); denied and not permanent gives onResult(false); first permanent denial
     * gives onResult(false); later permanent denials give onDeniedPermanently.
     */
    public interface PermissionCallback {
        /**
         * 授予权限
         */
        void onGranted();

        /**
         * Permission callback.
         *
         * @param permissions the permissions passed to the grant or denial callback
         * @param isSucc      whether this comes from the grant callback
         */
        void onResult(List<String> permissions, boolean isSucc);

        /**
         * 永久拒绝权限
         */
        void onDeniedPermanently();
    }
}
