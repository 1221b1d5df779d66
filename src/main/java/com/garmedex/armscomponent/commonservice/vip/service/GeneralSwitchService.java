package com.garmedex.armscomponent.commonservice.vip.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's switches for ads, found through the router at /vip/service/GeneralSwitchService.
 */
public interface GeneralSwitchService extends IProvider {

    /**
     * The home countdown interstitial.
     */
    boolean isOpen_CountDown_Cpad();

    /**
     * The video ad when leaving a finish page.
     */
    boolean isOpen_Finish_VideoAd();

    /**
     * The interstitial on a finish page.
     */
    boolean isOpen_Ad_Finish();
}
