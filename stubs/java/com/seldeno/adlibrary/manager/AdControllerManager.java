// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.manager;

import com.seldeno.adlibrary.bean.AdControllerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The configs of the ad seats that hold an ad; a seat with none needs loading.
 */
public final class AdControllerManager {
    private static final AdControllerManager INSTANCE = new AdControllerManager();
    private final Map<String, AdControllerInfo> configs = new HashMap<>();

    public static AdControllerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putAdConfig(String adCode, AdControllerInfo info) {
        if (info == null) {
            configs.remove(adCode);
        } else {
            configs.put(adCode, info);
        }
    }

    public synchronized AdControllerInfo getAdConfig(String adCode) {
        return configs.get(adCode);
    }

    public AdControllerInfo getAdControllerInfo(String adCode) {
        return getAdConfig(adCode);
    }

    public boolean isAdInvalid(String adCode) {
        return getAdConfig(adCode) == null;
    }
}
