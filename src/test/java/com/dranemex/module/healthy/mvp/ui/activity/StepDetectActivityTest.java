/*
 * Tests the step detection screen. It computes today's steps from the counter's since-boot total
 * minus a stored baseline, and replaces the baseline on a new day or after a reboot. It also
 * checks the activity recognition request and the dialog shown on denial. The step counter must be
 * installed before the screen starts so the screen can register for its events.
 */
package com.dranemex.module.healthy.mvp.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.StepCounter;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StepDetectActivityTest {

    private static String title(StepDetectActivity activity) {
        return ((TextView) activity.findViewById(R.id.healthy_main_title)).getText().toString();
    }

    @Test
    public void countsFromTodaysBaselineAndTakesANewOneOnANewDay() {
        // The permission is granted and the sensor installed before setup, so the screen registers
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        StepCounter counter = new StepCounter();
        // The step home stored today's baseline.
        PrefsUtil.getInstance().putLong("healthy_count_date_time", System.currentTimeMillis());
        PrefsUtil.getInstance().putInt("healthy_count_step_number", 5000);
        StepDetectActivity activity = Robolectric.setupActivity(StepDetectActivity.class);
        counter.count(5320);
        assertEquals("设备检测到您当前走了320步，自开机以来总数为5320步", title(activity));

        // A baseline from yesterday gives way to the first count of today.
        PrefsUtil.getInstance().putLong("healthy_count_date_time", System.currentTimeMillis() - 26 * 3600_000L);
        PrefsUtil.getInstance().putInt("healthy_count_step_number", 3000);
        counter.count(5000);
        assertEquals("设备检测到您当前走了0步，自开机以来总数为5000步", title(activity));
        counter.count(5320);
        assertEquals("设备检测到您当前走了320步，自开机以来总数为5320步", title(activity));

        // After a reboot the counter starts again below the baseline.
        counter.count(200);
        counter.count(520);
        assertEquals("设备检测到您当前走了320步，自开机以来总数为520步", title(activity));
    }

    @Test
    public void asksForThePermissionAndADenialOffersSettingsOrLeaving() {
        // Without the permission granted, starting the screen requests only activity recognition.
        StepDetectActivity activity = Robolectric.setupActivity(StepDetectActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, request.requestedPermissions);

        // A denial shows a dialog whose positive button opens the app's detail settings page.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Other activities may be started first, so started intents are skipped until the settings
        // intent is found.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction()));
        assertEquals("package:" + activity.getPackageName(), started.getDataString());

        // A second denial whose dialog is dismissed with the negative button finishes the screen.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // An interrupted request gives no results and is taken as a denial.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
