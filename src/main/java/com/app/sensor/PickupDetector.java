package com.app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Fields are public and are written from the sensor callback, so readers see the latest proximity
 * state.
 */
public class PickupDetector {
    public SensorManager sensorManager;

    public PickupListener listener;
    public boolean pickedUp;

    public PickupDetector(Context context) {
        // the listener is created but never registered with the sensor manager
        new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                float distance = event.values[0];
                // A reading below the sensor's maximum range counts as picked up. For example, 0
                // cm with a 5 cm maximum gives true, and 5 cm gives false.
                pickedUp = distance < event.sensor.getMaximumRange();
                Log.i("sz", pickedUp + "");
                // The listener is optional and is read on each event, so it can be set or cleared
                // at any time.
                if (listener != null) {
                    listener.onPickupChanged(pickedUp);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    /**
     * Receives the new state on every sensor event, not only when the state changes.
     */
    public interface PickupListener {
        void onPickupChanged(boolean pickedUp);
    }

}
