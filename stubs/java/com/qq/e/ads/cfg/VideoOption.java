// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.ads.cfg;

/**
 * How a video ad plays.
 */
public class VideoOption {

    /**
     * Both setters ignore their values here, while the GDT SDK's builder keeps them for build().
     */
    public static class Builder {

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
