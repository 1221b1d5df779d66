/*
 * Installs a step counter sensor in the test device's SensorManager and feeds it readings, so a
 * screen that registers a step listener receives them.
 */
package com.dranemex.module.healthy;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Test helper: the device's step counter, installed before a screen registers for it.
 */
public final class StepCounter {
    private final SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    /**
     * The sensor is added in the constructor, so a StepCounter must be created before the activity
     * starts; otherwise the screen finds no step sensor to register with.
     */
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    public StepCounter() {
        shadowOf(sensorManager).addSensor(sensor);
    }

    /**
     * Sends the total steps since boot to the registered listeners.
     */
    public void count(float stepsSinceBoot) {
        // Each call delivers one event whose single value is the cumulative count since boot, not
        // a step delta.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{stepsSinceBoot}).build());
    }
}
