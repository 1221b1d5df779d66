// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.comm.util;

public class AdError {
    /**
     * This is never set here, so it is always null, while GDT's error carries a message.
     */
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
