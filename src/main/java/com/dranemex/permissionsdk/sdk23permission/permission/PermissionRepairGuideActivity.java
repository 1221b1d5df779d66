/*
 * Guides the user to the system app-details page after a permission was denied for good. It reuses
 * the message screen's layout with different texts and a visible settings button. While it lives
 * it registers itself with PermissionSettingsHelper, which lets the grant path finish it;
 * onDestroy clears that registration.
 */
package com.dranemex.permissionsdk.sdk23permission.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranemex.permissionsdk.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

/**
 * Shown after a permanent denial: names the permission (the "permission_repair_key" extra) and
 * opens the app's settings page. A grant closes it.
 */
public class PermissionRepairGuideActivity extends BaseActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.permission_activity_message;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Same name lookup as the message screen: keys other than 1003 and 1005 give the generic
        // word.
        String name = PermissionMessageActivity.permissionName(getIntent().getIntExtra("permission_repair_key", 0));
        ((TextView) findViewById(R.id.tv_permission_title)).setText("请开启" + name + "权限");
        ((TextView) findViewById(R.id.tv_permission_message)).setText("权限已被拒绝，请在设置页的权限中打开「" + name + "」");
        View settings = findViewById(R.id.btn_permission_settings);
        // The message screen shares this layout but never touches this button; only this screen
        // makes it visible.
        settings.setVisibility(View.VISIBLE);
        settings.setOnClickListener(v -> {
            // A "package:" uri naming this app makes the settings action open this app's own
            // details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        PermissionSettingsHelper.setRepairGuide(this);
    }

    @Override
    protected void onDestroy() {
        PermissionSettingsHelper.setRepairGuide(null);
        super.onDestroy();
    }
}
