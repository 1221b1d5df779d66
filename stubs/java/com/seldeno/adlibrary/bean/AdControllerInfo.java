// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.bean;

/**
 * The config of one ad seat.
 */
public class AdControllerInfo {
    private final Data data;

    public AdControllerInfo(String advertSeatCode) {
        this.data = new Data(advertSeatCode);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final String advertSeatCode;

        Data(String advertSeatCode) {
            this.advertSeatCode = advertSeatCode;
        }

        public String getAdvertSeatCode() {
            return advertSeatCode;
        }
    }
}
