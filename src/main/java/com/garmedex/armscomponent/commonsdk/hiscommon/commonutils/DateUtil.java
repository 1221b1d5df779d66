package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import java.util.Calendar;

/**
 * Two time checks against the current clock.
 */
public class DateUtil {

    /**
     * True when the time falls on the same calendar day as now, in the default time zone.
     */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Both year and day of year must match, so the same date in another year is not today.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when more than the given number of hours have passed since the time.
     */
    public static boolean moreAllThanHour(long timeMillis, int hours) {
        // The long factors keep the product from overflowing int: 48 hours is 172,800,000 ms. A
        // time in the future gives false, as does a gap of exactly the limit.
        return System.currentTimeMillis() - timeMillis > hours * 60L * 60L * 1000L;
    }
}
