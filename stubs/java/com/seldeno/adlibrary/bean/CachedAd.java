// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.bean;

public class CachedAd {
    private final Object adObject;

    public CachedAd(Object adObject) {
        this.adObject = adObject;
    }

    public Object getAdObject() {
        return adObject;
    }
}
