// Stand-in for the GDT (Tencent) ad SDK, an ad service not rebuilt here: the types this app calls; ads come only from a test.
package com.qq.e.ads.nativ;

/**
 * The facts about the app that an app ad promotes.
 */
public class NativeUnifiedADAppMiitInfo {
    private final String appName;
    private final String authorName;
    private final String versionName;
    private final String privacyAgreement;
    private final String permissionsUrl;

    public NativeUnifiedADAppMiitInfo(String appName, String authorName, String versionName, String privacyAgreement, String permissionsUrl) {
        this.appName = appName;
        this.authorName = authorName;
        this.versionName = versionName;
        this.privacyAgreement = privacyAgreement;
        this.permissionsUrl = permissionsUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }
}
