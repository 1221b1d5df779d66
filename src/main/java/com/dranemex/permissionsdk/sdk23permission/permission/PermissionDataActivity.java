/*
 * Shows a one-screen instruction in the permission_activity_message layout, with a fixed title and
 * message, and closes on any tap of its root layout. CleanMainPresenter starts it right after
 * sending the user to the system's folder access screen.
 */
package com.dranemex.permissionsdk.sdk23permission.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranemex.permissionsdk.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

/**
 * Guide over the system's Android/data access screen (key 1103): how to allow it. A tap closes it.
 */
public class PermissionDataActivity extends BaseActivity {

    public static void start(Context context, int repairKey) {
        Intent intent = new Intent(context, PermissionDataActivity.class);
        intent.putExtra("permission_repair_key", repairKey);
        // A context that is not an activity has no task to join, so the new-task flag is added
        // only then; started from an activity, the guide joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
        ((TextView) findViewById(R.id.tv_permission_title)).setText("允许访问 Android/data");
        ((TextView) findViewById(R.id.tv_permission_message)).setText("请在接下来的页面点击底部的「使用此文件夹」，并点击「允许」");
        // Finishing on a tap anywhere takes the user back to the screen beneath.
        findViewById(R.id.ll_permission_root).setOnClickListener(v -> finish());
    }
}
