/*
 * Holds the permission-name arrays and lists for each group, plus static checks that report
 * whether the app currently holds them. The has* checks read through
 * PermissionApplication.getContext(), and each of them returns true below Android 6.0. The camera,
 * audio, phone-state and storage checks switch to CompatPermissionChecker when
 * PermissionApplication.useCompatChecker() is true. The guide activity and PermissionRequester use
 * these shared arrays directly, the guide screen through their first element.
 */
package com.dranemex.permissionsdk.sdk23permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dranemex.permissionsdk.app.PermissionApplication;
import com.dranemex.permissionsdk.sdk23permission.lib.checker.CompatPermissionChecker;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 权限封装
 */
public class PermissionUtil {
    /**
     * 录音
     */
    public static String[] audioPermissions = new String[]{android.Manifest.permission.RECORD_AUDIO};

    /**
     * 日历
     */
    public static String[] calendarPermissions = new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR};

    /**
     * 存储组
     */
    public static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * 存储、相机组
     */
    public static String[] storageAndCameraPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * 相机
     */
    public static String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * 电话
     */
    public static String[] callPhonePermissions = new String[]{
            android.Manifest.permission.CALL_PHONE};

    public static String writeStoragePermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String readStoragePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;

    //计步运动权限
    public static String[] activityRecognitionPermissions = new String[]{
            Manifest.permission.ACTIVITY_RECOGNITION
    };

    /**
     * 存储组
     */
    public static List<String> storagePermissionList = Arrays.asList(new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE});

    /**
     * 相机
     */
    public static List<String> cameraPermissionList = Arrays.asList(new String[]{Manifest.permission.CAMERA});

    /**
     * The guide screen detects the phone and location groups by element [0], so
     * ACCESS_FINE_LOCATION must stay first in locationPermissions.
     */
    public static String[] phoneStatePermissions = new String[]{android.Manifest.permission.READ_PHONE_STATE};
    public static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    /**
     * Exact equals match through List.contains; a null array gives false.
     */
    public static boolean containsPermission(String[] permissionArray, String permission) {
        if (permissionArray == null) {
            return false;
        }
        List<String> list = Arrays.asList(permissionArray);
        if (list != null) {
            return list.contains(permission);
        }
        return false;
    }

    /**
     * Needs both READ_CALENDAR and WRITE_CALENDAR and has no compat-checker path.
     */
    public static boolean hasCalendarPermission() {
        if (isBelowMarshmallow()) {
            return true;
        }

        if ((ContextCompat.checkSelfPermission(PermissionApplication.getContext(), android.Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(PermissionApplication.getContext(), android.Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }

        return false;
    }

    public static boolean hasCameraPermission() {
        // In compat mode the result comes from CompatPermissionChecker instead of
        // ContextCompat.checkSelfPermission.
        boolean isCompat = PermissionApplication.useCompatChecker();
        if (isCompat) {
            return isBelowMarshmallow() || new CompatPermissionChecker().hasPermission(PermissionApplication.getContext(), Manifest.permission.CAMERA);
        }
        return isBelowMarshmallow() || ContextCompat.checkSelfPermission(PermissionApplication.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean hasAudioPermission() {
        boolean isCompat = PermissionApplication.useCompatChecker();
        if (isCompat) {
            return isBelowMarshmallow() || new CompatPermissionChecker().hasPermission(PermissionApplication.getContext(), Manifest.permission.RECORD_AUDIO);
        }
        return isBelowMarshmallow() || ContextCompat.checkSelfPermission(PermissionApplication.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean hasStorageAndPhoneAccess() {
        if (isBelowMarshmallow()) {
            return true;
        }
        // Storage is required; the phone side passes if READ_PHONE_STATE is held or
        // AppUtils.checkPhonePermissionTimes() returns true.
        return hasStoragePermission() && (hasPhoneStatePermission() || AppUtils.checkPhonePermissionTimes());
    }

    public static boolean hasLocationPermission() {
        if (isBelowMarshmallow()) {
            return true;
        }
        // Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone gives false.
        return (ContextCompat.checkSelfPermission(PermissionApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 是否有电话权限
     */
    public static boolean hasPhoneStatePermission() {
        boolean isCompat = PermissionApplication.useCompatChecker();
        if (isCompat) {
            return isBelowMarshmallow() || new CompatPermissionChecker().hasPermission(PermissionApplication.getContext(), Manifest.permission.READ_PHONE_STATE);
        }

        // On vivo the grant alone is not enough: the result is true only if at least one device
        // identifier can't be read. No version check is needed here because isVivoDevice requires
        // an SDK above M.
        if (isVivoDevice()) {
            return (ContextCompat.checkSelfPermission(PermissionApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    && !hasDeviceIdentifiers();
        }

        return isBelowMarshmallow() || (ContextCompat.checkSelfPermission(PermissionApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 是否有存储权限
     */
    public static boolean hasStoragePermission() {
        boolean isCompat = PermissionApplication.useCompatChecker();
        if (isCompat) {
            // The compat path checks only READ_EXTERNAL_STORAGE, while the plain path needs both
            // WRITE and READ.
            return isBelowMarshmallow() || new CompatPermissionChecker().hasPermission(PermissionApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return isBelowMarshmallow() || ((ContextCompat.checkSelfPermission(PermissionApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(PermissionApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));

    }

    /**
     * 是否有计步运动权限(Android Q及以上才需要该权限)
     */
    public static boolean hasActivityRecognitionPermission() {
        // Below Android Q this returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(PermissionApplication.getContext(), activityRecognitionPermissions[0]) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * 是否安卓6.0之下
     */
    public static boolean isBelowMarshmallow() {
        // True below API 23 (Android 6.0), where permissions are granted at install time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 是否为系统版本高于6.0的vivo手机
     */
    public static boolean isVivoDevice() {
        // Case-insensitive match on the manufacturer, and the SDK must be strictly above M, so a
        // vivo device on 6.0 itself is not counted.
        if (Build.MANUFACTURER.toLowerCase().equals("vivo") && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * 能否读取到设备号、IMSI和SIM卡序列号
     */
    private static boolean hasDeviceIdentifiers() {
        String deviceSerial = "";
        String subscriberId = "";
        String serial = "";
        // An exception, such as a SecurityException from a TelephonyManager getter, keeps the
        // values read so far; any value left empty makes the result false.
        try {
            TelephonyManager mTelephony =
                    (TelephonyManager) PermissionApplication.getContext().getSystemService(
                            Context.TELEPHONY_SERVICE);
            deviceSerial = mTelephony.getDeviceId();
            subscriberId = mTelephony.getSubscriberId();
            serial = mTelephony.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null and empty both count as unreadable; all three must be non-empty to give true.
        return !TextUtils.isEmpty(deviceSerial)
                && !TextUtils.isEmpty(subscriberId)
                && !TextUtils.isEmpty(serial);
    }

}
