/*
 * Decides whether a step reminder is due by comparing thousand-step buckets with the last saved
 * bucket and its save day.
 */
package com.dranemex.module.healthy.util;

import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DateUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

public class HealthyStepUtils {

    /**
     * Under 1000 steps the bucket is 1, otherwise 1 + count/1000; for example, 999 gives 1, 1000
     * gives 2 and 2500 gives 3.
     */
    public static void saveStepNumber(int todayStepNumber) {
        int todayStep = 1;
        if (todayStepNumber >= 1000) {
            todayStep = 1 + (todayStepNumber / 1000);
        }
        PrefsUtil.getInstance().putInt("healthy_click_step_number", todayStep);
        PrefsUtil.getInstance().putLong("healthy_click_step_time", System.currentTimeMillis());
    }

    public static boolean needRemindStep(int todayStepNumber) {
        int currentSaveStep = PrefsUtil.getInstance().getInt("healthy_click_step_number", 0);
        long currentSaveTime = PrefsUtil.getInstance().getLong("healthy_click_step_time", 0);
        int todayStep = 1;
        if (todayStepNumber >= 1000) {
            todayStep = 1 + (todayStepNumber / 1000);
        }
        // Returns false only when a non-zero bucket saved today equals the current bucket; a save
        // on another day, or none (0), reminds.
        if (DateUtil.isToday(currentSaveTime)) {
            //当天  没有获得过 或者  步数更新了就弹
            if (currentSaveStep != 0 && currentSaveStep == todayStep) {
                return false;
            }
        }
        return true;
    }
}
