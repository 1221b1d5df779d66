// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.manager;

import android.content.Context;
import android.util.Log;

/**
 * Loads interstitial ads: here it logs what it is asked for.
 */
public class InsertAdLoader {
    private static final String TAG = "InsertAdLoader";
    private String adCode;

    public void loadAd(Context context, int timeoutSeconds, String adCode) {
        this.adCode = adCode;
        Log.i(TAG, "load " + adCode + " within " + timeoutSeconds + "s");
    }

    public void loadAd(Context context, String adCode, String place) {
        this.adCode = adCode;
        Log.i(TAG, "load " + adCode + " at " + place);
    }

    public void cancel() {
        if (adCode != null) {
            Log.i(TAG, "cancel " + adCode);
            adCode = null;
        }
    }
}
