/*
 * Works with RuntimePermissions through its static pending field. Request.start stores itself
 * there and launches this activity with the permission names; this activity asks the system once,
 * and the answer goes back through pending.deliver. The slot is cleared before the answer is
 * delivered, so a later request does not receive this one's answer. The always-denied marks that
 * hasAlwaysDeniedPermissions reads are written here.
 */
package com.dranemex.permissionsdk.sdk23permission.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's transparent screen that asks the system for the pending request's permissions, notes
 * which the system will not ask again, and answers the request.
 */
public class PermissionRequestActivity extends Activity {
    static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // Without the names or a waiting request there is nothing to ask or to answer, so the
        // screen closes at once.
        if (permissions == null || RuntimePermissions.pending == null) {
            finish();
            return;
        }
        // The fixed REQUEST_CODE is not checked in the result, since this activity makes only one
        // request.
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permissions[i]);
            }
            // A permission is marked always denied when it was refused and the system would show
            // no rationale, meaning it will not prompt again; a grant clears the mark.
            RuntimePermissions.setAlwaysDenied(permissions[i], !granted && !shouldShowRequestPermissionRationale(permissions[i]));
        }
        if (permissions.length == 0) {
            // Empty results mean the system cancelled the request: nothing asked was granted.
            denied.addAll(Arrays.asList(getIntent().getStringArrayExtra(KEY_PERMISSIONS)));
        }
        // pending is read and cleared before finish and deliver, so a callback that starts a new
        // request keeps its own pending.
        RuntimePermissions.Request request = RuntimePermissions.pending;
        RuntimePermissions.pending = null;
        finish();
        if (request != null) {
            request.deliver(denied);
        }
    }
}
