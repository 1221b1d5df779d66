// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary;

import com.seldeno.adlibrary.bean.AdControllerInfo;
import com.seldeno.adlibrary.bean.CachedAd;
import com.seldeno.adlibrary.manager.AdControllerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of loaded ads by ad code. Nothing loads ads here: only putAd fills it.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<String, CachedAd> ads = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized CachedAd getAd(int adType, String adCode, boolean remove, boolean preload) {
        return ads.get(adCode);
    }

    /**
     * Puts a loaded ad, with its config, under the code; null takes it out.
     */
    public synchronized void putAd(String adCode, Object adObject) {
        if (adObject == null) {
            ads.remove(adCode);
            AdControllerManager.getInstance().putAdConfig(adCode, null);
        } else {
            ads.put(adCode, new CachedAd(adObject));
            AdControllerManager.getInstance().putAdConfig(adCode, new AdControllerInfo(adCode));
        }
    }
}
