/*
 * Lazily created singleton over the clean_prefs store. getInstance is synchronized, so threads
 * such as the delete task and the UI share one instance.
 */
package com.dranemex.module.clean.common.utils;

import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

/**
 * The cleaner's own preferences file.
 */
public class CleanPreferences extends PrefsUtil {
    private static CleanPreferences instance;

    private CleanPreferences() {
        super("clean_prefs");
    }

    public static synchronized CleanPreferences getInstance() {
        if (instance == null) {
            instance = new CleanPreferences();
        }
        return instance;
    }
}
