// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.finishpage.ui.helper;

import android.content.Context;
import android.util.Log;

/**
 * Gets a finish page's ads ready while the animation before it plays: here it logs.
 */
public final class FinishPageHelper {

    public static void prepare(Context context, String fromPage, long garbageSize) {
        Log.i("FinishPageHelper", "prepare " + fromPage + " " + garbageSize);
    }
}
