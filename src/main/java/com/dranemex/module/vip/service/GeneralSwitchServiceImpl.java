/*
 * Answers the three switch queries of GeneralSwitchService by reading booleans from PrefsUtil
 * under the key constants, with false as the default. The router serves it at the path in its
 * @Route, which is how CleanMainFragmentScrollView receives it.
 */
package com.dranemex.module.vip.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garmedex.armscomponent.commonservice.vip.service.GeneralSwitchService;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

/**
 * The switches as stored in the preferences; each is off until turned on there.
 */
@Route(path = "/vip/service/GeneralSwitchService")
public class GeneralSwitchServiceImpl implements GeneralSwitchService {
    /**
     * Whatever turns a switch on must write under these exact keys for the getters to see it.
     */
    public static final String COUNTDOWN_CPAD = "switch_countdown_cpad";
    public static final String FINISH_VIDEO_AD = "switch_finish_video_ad";
    public static final String AD_FINISH = "switch_ad_finish";

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isOpen_CountDown_Cpad() {
        return PrefsUtil.getInstance().getBoolean(COUNTDOWN_CPAD, false);
    }

    @Override
    public boolean isOpen_Finish_VideoAd() {
        return PrefsUtil.getInstance().getBoolean(FINISH_VIDEO_AD, false);
    }

    @Override
    public boolean isOpen_Ad_Finish() {
        return PrefsUtil.getInstance().getBoolean(AD_FINISH, false);
    }
}
