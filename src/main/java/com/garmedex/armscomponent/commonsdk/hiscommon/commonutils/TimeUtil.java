package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import java.util.Calendar;

/**
 * Gives the start of the current day.
 */
public class TimeUtil {

    /**
     * The start of today, midnight in the default time zone.
     */
    public static long getTimeByDay() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        // HOUR_OF_DAY rather than HOUR, so afternoon times are reset to midnight, not noon.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
