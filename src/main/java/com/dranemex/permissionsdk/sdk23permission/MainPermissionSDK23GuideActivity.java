/*
 * Shows a centered, full-width window that tells the user which permissions to enable. start()
 * launches it with a permission array under the "KEY_PARAM1" extra. initData then sizes the
 * window, reads that array and the optional "textLine1" and "textLine2" extras, and fills the two
 * step TextViews as HTML. When both text extras are non-empty they are shown as given; otherwise
 * the second line is built from the permission groups found in the array. A click on rl_root or a
 * touch reported outside the window closes it, and finish suppresses the exit animation.
 */
package com.dranemex.permissionsdk.sdk23permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.dranemex.permissionsdk.R;

public class MainPermissionSDK23GuideActivity extends BaseActivity {
    /**
     * Read from the "KEY_PARAM1" extra in initData and stays null when the intent has no extras;
     * containsPermission then reports every group as absent.
     */
    String[] permissions;
    /**
     * Empty defaults make initData fall back to the generated text when the extras are missing.
     */
    String textLine1 = "";
    String textLine2 = "";

    public static void start(Context context, String[] permissions) {
        Intent intent = new Intent(context, MainPermissionSDK23GuideActivity.class);
        intent.putExtra("KEY_PARAM1", permissions);
        // FLAG_ACTIVITY_NEW_TASK lets context be a non-Activity context, from which startActivity
        // without this flag throws; NO_ANIMATION pairs with the no-animation exit in finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish so the closing transition uses public_no_anim for both
        // enter and exit instead of the default one.
        overridePendingTransition(R.anim.public_no_anim, R.anim.public_no_anim);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.permission_activity_permission_sdk23_guide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch is consumed and closes the screen; every other event goes to the
        // default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(lp);
        }

        // The attributes are fetched again after the translucency update, so center gravity is
        // added without dropping that flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Full width and content height, with center gravity, place the window as a band across
        // the middle of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.permissions = this.getIntent().getStringArrayExtra("KEY_PARAM1");
            this.textLine1 = getIntent().getExtras().getString("textLine1", "");
            this.textLine2 = getIntent().getExtras().getString("textLine2", "");
        }

        TextView tvStep01 = findViewById(R.id.tv_step_01);
        TextView tvStep02 = findViewById(R.id.tv_step_02);
        // Both custom lines must be non-empty; if only one is supplied, both views get the
        // generated text instead.
        if (!TextUtils.isEmpty(textLine1) && ! TextUtils.isEmpty(textLine2)){
            tvStep01.setText(Html.fromHtml(textLine1));
            tvStep02.setText(Html.fromHtml(textLine2));
        }else {
            // 未传入文案时，按申请的权限拼出提示
            tvStep01.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#ffab38'>[权限]</font>  "));

            // Each group is detected only by the first entry of its array, e.g.
            // WRITE_EXTERNAL_STORAGE for storage and ACCESS_FINE_LOCATION for location, so an
            // array holding only READ_EXTERNAL_STORAGE adds no storage label. Example:
            // {WRITE_EXTERNAL_STORAGE, CAMERA} appends "存储" (labelCount 1), skips phone, then
            // appends "、相机", giving "[存储、相机]".
            StringBuffer permissionBuffer = new StringBuffer("<font color='#333333'>点击</font>  <font color='#ffab38'>[");
            int labelCount = 0;
            if (PermissionUtil.containsPermission(permissions, PermissionUtil.storagePermissions[0])) {
                permissionBuffer.append("存储");
                labelCount++;
            }
            if (PermissionUtil.containsPermission(permissions, PermissionUtil.phoneStatePermissions[0])) {
                // The separator goes only before the second and later labels, which is what
                // labelCount tracks.
                if (labelCount > 0) {
                    permissionBuffer.append("、");
                }
                permissionBuffer.append("电话");
                labelCount++;
            }
            if (PermissionUtil.containsPermission(permissions, PermissionUtil.cameraPermissions[0])) {
                if (labelCount > 0) {
                    permissionBuffer.append("、");
                }
                permissionBuffer.append("相机");
                labelCount++;
            }
            if (PermissionUtil.containsPermission(permissions, PermissionUtil.locationPermissions[0])) {
                if (labelCount > 0) {
                    permissionBuffer.append("、");
                }
                // Location is always last, so labelCount is not bumped. If nothing matches, or
                // permissions is null, the text shows empty brackets "[]".
                permissionBuffer.append("定位");
            }
            permissionBuffer.append("]</font>  <font color='#333333'>并开启</font>");
            tvStep02.setText(Html.fromHtml(permissionBuffer.toString()));
        }

    }
}
