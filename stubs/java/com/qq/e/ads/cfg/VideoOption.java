// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.ads.cfg;

/**
 * How a video ad plays.
 */
public class VideoOption {
    private final int autoPlayPolicy;
    private final boolean needCoverImage;

    private VideoOption(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.needCoverImage = builder.needCoverImage;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public static class Builder {
        private int autoPlayPolicy;
        private boolean needCoverImage = true;

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
