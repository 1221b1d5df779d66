// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * A native ad's content, shown in the app's own views; a tap on a clickable view reports a click.
 */
public class NativeUnifiedADData {
    private final String title;
    private final String desc;
    private final String imgUrl;
    private final String iconUrl;
    private final boolean appAd;
    private final int appStatus;
    private final int adPatternType;
    private final NativeUnifiedADAppMiitInfo appMiitInfo;
    private NativeADEventListener eventListener;

    public NativeUnifiedADData(String title, String desc, String imgUrl, String iconUrl, boolean appAd, int appStatus,
                               int adPatternType, NativeUnifiedADAppMiitInfo appMiitInfo) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.appStatus = appStatus;
        this.adPatternType = adPatternType;
        this.appMiitInfo = appMiitInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    /**
     * The container and logo params go unused and onADExposed never fires here, while GDT places
     * its logo by these params and reports exposure once the ad shows.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Only onVideoInit fires here, while GDT plays the video in the media view.
     */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        listener.onVideoInit();
    }
}
