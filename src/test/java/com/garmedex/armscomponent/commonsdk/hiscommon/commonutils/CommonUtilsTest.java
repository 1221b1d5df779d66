package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void sizesKeepThreeSignificantDigitsIn1024Units() {
        assertArrayEquals(new String[]{"0", "B"}, AppUtils.formetFileSizeArray(0));
        assertArrayEquals(new String[]{"1023", "B"}, AppUtils.formetSizeThreeNumberWithUnit(1023));
        assertEquals("1.00KB", AppUtils.formetSizeThreeNumber(1024));
        assertEquals("1.23=MB", AppUtils.formetSizeThreeNumberStr(1_290_000));
        assertEquals("12.3MB", AppUtils.formetFileSize(12_900_000, false));
        assertEquals("123 MB", AppUtils.formetFileSize(129_000_000, true));
        assertEquals("2.00GB", AppUtils.formetSizeThreeNumber(2L << 30));
        assertEquals("2048GB", AppUtils.formetSizeThreeNumber(2L << 40));
    }

    @Test
    public void todayIsTheCalendarDayOfNow() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertTrue(DateUtil.isToday(midnight.getTimeInMillis()));
        assertFalse(DateUtil.isToday(midnight.getTimeInMillis() - 1));
        assertFalse(DateUtil.isToday(System.currentTimeMillis() - 366L * 24 * 3600_000L));
        assertFalse(DateUtil.isToday(0));

        assertFalse(DateUtil.moreAllThanHour(System.currentTimeMillis() - 2 * 3600_000L + 60_000, 2));
        assertTrue(DateUtil.moreAllThanHour(System.currentTimeMillis() - 2 * 3600_000L - 60_000, 2));
    }

    @Test
    public void secondTapWithinHalfASecondIsFast() throws InterruptedException {
        Thread.sleep(600);
        assertFalse(AppUtils.isFastClick());
        assertTrue(AppUtils.isFastClick());
        Thread.sleep(600);
        assertFalse(AppUtils.isFastClick());
    }
}
