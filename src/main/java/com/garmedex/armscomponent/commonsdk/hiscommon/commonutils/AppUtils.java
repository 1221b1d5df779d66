package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import androidx.core.content.ContextCompat;

import com.dranemex.permissionsdk.sdk23permission.PermissionRequester;
import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;

import java.util.Locale;

/**
 * Small app helpers: a global double-tap filter, a check of the phone permission's age, colour
 * lookup through the app context, and file sizes formatted in binary units.
 */
public class AppUtils {
    private static final int FAST_CLICK_INTERVAL = 500;
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};
    /**
     * Every caller shares this value, so a tap on one button can make a tap on another count as
     * fast.
     */
    private static long lastClickTime;

    /**
     * True for a tap that comes within 500 ms of the one before, which the caller then drops.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // With taps at 1000 and 1300 ms the second is fast, while a third at 1900 ms comes 600 ms
        // later and is not. A clock that went backwards gives a non-fast tap.
        boolean fast = now >= lastClickTime && now - lastClickTime < FAST_CLICK_INTERVAL;
        // This is updated on fast taps too, so a run of taps each under 500 ms apart stays fast
        // throughout.
        lastClickTime = now;
        return fast;
    }

    /**
     * True while the phone permission was asked less than 48 hours ago.
     */
    public static boolean checkPhonePermissionTimes() {
        return !PermissionRequester.isPhonePermissionExpired();
    }

    public static int getColor(int colorRes) {
        // Works only after the application's onCreate has set the context.
        return ContextCompat.getColor(CommonApplication.getAppContext(), colorRes);
    }

    /**
     * The size as number and unit (B, KB, MB, GB of 1024), the number with three significant
     * digits: 1.23MB, 12.3MB, 123MB; bytes stay whole.
     */
    private static String[] formatSize(long size) {
        double value = size;
        int unit = 0;
        // The unit stops at GB, so 5 TB comes out as 5120GB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // For 1536 bytes the value is 1.5 KB, under 10, so "%.2f" gives "1.50". Locale.US keeps a
        // dot as the decimal mark.
        String pattern = unit == 0 || value >= 100 ? "%.0f" : value >= 10 ? "%.1f" : "%.2f";
        return new String[]{String.format(Locale.US, pattern, value), UNITS[unit]};
    }

    /**
     * With withSpace, 1536 gives "1.50 KB"; without it, "1.50KB".
     */
    public static String formetFileSize(long size, boolean withSpace) {
        String[] parts = formatSize(size);
        return parts[0] + (withSpace ? " " : "") + parts[1];
    }

    public static String[] formetFileSizeArray(long size) {
        return formatSize(size);
    }

    public static String formetSizeThreeNumber(long size) {
        return formetFileSize(size, false);
    }

    /**
     * Number and unit joined by "=", such as "12.3=MB".
     */
    public static String formetSizeThreeNumberStr(long size) {
        String[] parts = formatSize(size);
        return parts[0] + "=" + parts[1];
    }

    public static String[] formetSizeThreeNumberWithUnit(long size) {
        return formatSize(size);
    }
}
