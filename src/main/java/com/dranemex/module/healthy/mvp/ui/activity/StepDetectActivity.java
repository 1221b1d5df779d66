/*
 * Shows today's step count from the step-counter sensor in one TextView, after asking for
 * activity-recognition permission on Android Q and later. onCreate sets up the sensor manager and
 * listener and requests the permission. onResume registers the listener for the step detector and
 * step counter, and onPause unregisters it. Each counter event subtracts a per-day baseline kept
 * in PrefsUtil under the same keys HealthyMainFragment uses, so both screens share one baseline. A
 * refused permission leads to a dialog whose buttons open this app's settings page or show a toast
 * and finish.
 */
package com.dranemex.module.healthy.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranemex.module.healthy.R;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DateUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import java.util.Locale;

public class StepDetectActivity extends Activity {
    private StepSensorListener stepListener;
    private SensorManager sensorManager;
    private TextView titleView;
    /**
     * Only index 0 is checked; the whole array is passed to requestPermissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACTIVITY_RECOGNITION};

    /**
     * Raw counter value; Android's step counter reports steps since the last reboot.
     */
    private int totalSteps = 0;
    /**
     * Counter value stored for the start of today, read back on every counter event.
     */
    private int baselineSteps = 0;
    /**
     * totalSteps minus baselineSteps, or 0 when the baseline is reset.
     */
    private int stepsToday = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthy_main_activity);
        titleView = findViewById(R.id.healthy_main_title);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepListener = new StepSensorListener();

        // The ACTIVITY_RECOGNITION runtime permission exists from Q on, so older releases skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 进入以后先进性权限申请的操作

            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                // 321 is the request code that onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 321);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no sensor events arrive while the screen is
        // paused.
        sensorManager.unregisterListener(stepListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The dialog cannot be cancelled, so the user must pick settings or exit. An
                // interrupted request gives no results and counts as denied.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this)
                            .setTitle("健康运动权限")
                            .setMessage("健康运动权限不可用")
                            .setPositiveButton("立即开启", (dialog, which) -> openAppSettings(dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> showPermissionDeniedExit(dialog, which))
                            .setCancelable(false).show();
                }
            }
        }
    }

    /**
     * An inner class, so it can write the activity's step fields and title view directly.
     */
    private class StepSensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Detector events change no field; they only fall through to the text update with
                // the last counts.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                } else if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                    totalSteps = (int) sensorEvent.values[0];

                    // The stored date and baseline are rewritten only on a new day, so a baseline
                    // stored earlier today is kept.
                    boolean isSameDay = DateUtil.isToday(PrefsUtil.getInstance().getLong("healthy_count_date_time", 0));
                    if (!isSameDay) {
                        PrefsUtil.getInstance().putLong("healthy_count_date_time", System.currentTimeMillis());
                        PrefsUtil.getInstance().putInt("healthy_count_step_number", totalSteps);
                    }

                    baselineSteps = PrefsUtil.getInstance().getInt("healthy_count_step_number", 0);
                    // A stored 0 means no baseline yet, and a total below it means the counter
                    // restarted with a reboot. The current total becomes the baseline and today
                    // shows 0.
                    if (baselineSteps == 0 || totalSteps < baselineSteps) {
                        PrefsUtil.getInstance().putInt("healthy_count_step_number", totalSteps);
                        stepsToday = 0;
                    } else {
                        // For example, a baseline of 5000 and a counter of 5230 give 230 steps
                        // today.
                        stepsToday = totalSteps - baselineSteps;
                    }
                }

                // Before the first counter event this shows 0 for both numbers.
                String info = String.format(Locale.CHINESE, "设备检测到您当前走了%d步，自开机以来总数为%d步", stepsToday, totalSteps);
                titleView.setText(info);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Step sensors exist from KitKat; on a device lacking one, getDefaultSensor returns null
        // and that registration has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package Uri opens the system details page for this app.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 123);
    }

    private void showPermissionDeniedExit(DialogInterface dialog, int which) {
        // The application context is used because the activity finishes right after.
        Toast.makeText(getApplicationContext(), "没有获得权限，应用无法运行！", Toast.LENGTH_SHORT).show();
        finish();
    }
}
