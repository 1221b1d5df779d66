/*
 * Shows a screen explaining a pending runtime permission request. It closes on a tap anywhere on
 * its root, or when an int result arrives through the event bus. The key from the launching intent
 * picks both the permission name in the title and the body text. Event bus registration happens in
 * initData and is undone in onDestroy, so the subscriber method fires only while the screen
 * exists.
 */
package com.dranemex.permissionsdk.sdk23permission.permission;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranemex.permissionsdk.R;
import com.dranemex.permissionsdk.sdk23permission.IntHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Says why a permission is asked while the system dialog shows, by the "permission_repair_key"
 * extra (1003 calendar, 1005 activity recognition). A tap closes it, and so does the request's
 * outcome, posted on "pic_picmainviewmodel_message".
 */
public class PermissionMessageActivity extends BaseActivity {

    /**
     * The repair guide screen uses this too. Any key other than 1003 or 1005, including the 0 that
     * a missing extra gives, falls back to a generic word.
     */
    static String permissionName(int key) {
        switch (key) {
            case 1003:
                return "日历";
            case 1005:
                return "健身运动";
            default:
                return "相关";
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.permission_activity_message;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing extra gives 0 and so the generic name. For the body, every key but 1003 gets
        // the step-count text, 1005 included.
        int key = getIntent().getIntExtra("permission_repair_key", 0);
        ((TextView) findViewById(R.id.tv_permission_title)).setText("申请" + permissionName(key) + "权限");
        ((TextView) findViewById(R.id.tv_permission_message)).setText(key == 1003
                ? "开启后可为您添加每日健康提醒，请在弹窗中点击允许"
                : "开启后可同步您今日走的步数，请在弹窗中点击允许");
        findViewById(R.id.ll_permission_root).setOnClickListener(v -> finish());
        EventBusManager.getInstance().register(this);
    }

    @Subscriber(tag = "pic_picmainviewmodel_message", mode = ThreadMode.MAIN)
    public void onPermissionResult(IntHolder result) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }
}
