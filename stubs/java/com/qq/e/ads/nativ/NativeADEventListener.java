// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
