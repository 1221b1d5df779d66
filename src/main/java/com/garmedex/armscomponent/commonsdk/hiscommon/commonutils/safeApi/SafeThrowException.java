/*
 * Logs an error with a stack trace instead of crashing.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.safeApi;

import android.util.Log;

/**
 * Reports a non-fatal error with the stack where it was found, without throwing.
 */
public class SafeThrowException {

    public static void send(String message) {
        // The exception is only built, never thrown, so its trace shows the caller.
        Log.e("SafeThrowException", message, new IllegalStateException(message));
    }
}
