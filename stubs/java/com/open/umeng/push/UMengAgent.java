// Stand-in for the app's analytics agent, an outside service not rebuilt here: it logs each event.
package com.open.umeng.push;

import android.content.Context;
import android.util.Log;

public final class UMengAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("UMengAgent", eventId);
    }
}
