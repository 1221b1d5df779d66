// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The facts an app ad must show: app, developer, version, privacy and permission links.
 */
public class AdComplianceInfoView extends TextView {
    private String appName = "";
    private String authorName = "";
    private String appVersion = "";
    private String privacyAgreement = "";
    private String permissionsUrl = "";

    public AdComplianceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setShowLeft(boolean showLeft) {
        setTextAlignment(showLeft ? TEXT_ALIGNMENT_VIEW_START : TEXT_ALIGNMENT_CENTER);
    }

    public void setAdvertiser(int advertiser) {
    }

    public void updateInfo() {
        setText("应用：" + appName + " | 开发者：" + authorName + " | 版本：" + appVersion
                + "\n隐私协议：" + privacyAgreement + " | 权限：" + permissionsUrl);
    }
}
