/*
 * Returns true for a null or an empty source name, since TextUtils.isEmpty treats both alike.
 */
package com.dranemex.module.clean.common.utils;

import android.text.TextUtils;

public class CleanSourceFilter {

    /**
     * A video whose app is not known is left out.
     */
    public static boolean shouldFilter(String source) {
        return TextUtils.isEmpty(source);
    }
}
