/*
 * Shared log tag names and two helpers that write to the platform log.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import android.util.Log;

/**
 * Log tags of the app and two writers to the Android log.
 */
public class Logger {
    public static final String acan = "acan";
    public static final String ljl = "ljl";
    public static final String ZYTAG = "ZYTAG";

    /**
     * Writes the values joined by spaces.
     */
    public static void exi(String tag, Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // A null value appears as "null"; no separator comes before the first value.
            builder.append(value);
        }
        // Written at info level.
        Log.i(tag, builder.toString());
    }

    public static void d(String tag, String subTag, String message) {
        // Written at debug level, with the subtag before the message.
        Log.d(tag, subTag + ": " + message);
    }
}
