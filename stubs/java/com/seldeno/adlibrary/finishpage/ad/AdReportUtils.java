// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.finishpage.ad;

import android.util.Log;

import com.seldeno.adlibrary.bean.AdControllerInfo;

public final class AdReportUtils {
    private static final AdReportUtils INSTANCE = new AdReportUtils();

    public static AdReportUtils getInstance() {
        return INSTANCE;
    }

    public void reportAdExposure(AdControllerInfo info, String title, String desc, String imgUrl) {
        Log.i("AdReportUtils", "exposure " + info.getData().getAdvertSeatCode() + " " + title);
    }

    public void reportAdClick(AdControllerInfo info, String title, String desc, String imgUrl) {
        Log.i("AdReportUtils", "click " + info.getData().getAdvertSeatCode() + " " + title);
    }
}
