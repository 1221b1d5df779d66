/*
 * Records in preferences, per reminder key, whether the user opened that health item, and clears
 * the flag when the shared click time is not today.
 */
package com.dranemex.module.healthy.util;

import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DateUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.Logger;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import timber.log.Timber;

public class HealthyRemindUtils {

    /**
     * Writes one timestamp shared by every key, then this key's flag under remindEvent +
     * "_healthyClick".
     */
    public static void setClicked(String remindEvent, boolean clickStatus) {
        // 记录当前时间
        PrefsUtil.getInstance().putLong("healthy_clici_funcevent_time", System.currentTimeMillis());
        //记录状态
        PrefsUtil.getInstance().putBoolean(remindEvent + "_healthyClick", clickStatus);
        Timber.tag(Logger.acan).d("HealthyRemindUtils  clickHealthyFunc  已点击 : " + remindEvent);
    }

    public static boolean isClicked(String remindEvent) {
        long fixEventClickTime = PrefsUtil.getInstance().getLong("healthy_clici_funcevent_time", 0L);
        // Because the timestamp is shared, the reset runs only when no key was set today. For
        // example, if A was set yesterday and B today, A's flag is still read as true.
        if (!DateUtil.isToday(fixEventClickTime)) {
            //非当天  重置状态
            Timber.tag(Logger.acan).d("HealthyRemindUtils  getClickFuncStatus 非当天 状态重置  : ");
            PrefsUtil.getInstance().putBoolean(remindEvent + "_healthyClick", false);
        }
        boolean clickStatus = PrefsUtil.getInstance().getBoolean(remindEvent + "_healthyClick", false);
        Timber.tag(Logger.acan).d("HealthyRemindUtils  getClickFuncStatus  clickStatus : " + clickStatus + " remindEvent: " + remindEvent);
        return clickStatus;
    }
}
