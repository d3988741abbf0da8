/*
 * Detects shakes from the default accelerometer. After registerListener, each sensor reading is
 * reduced to its total acceleration minus standard gravity. A value above the threshold calls
 * onShake on the listener, and later readings are ignored until more than a second has passed. The
 * listener may be set before or after registering, and unregisterListener stops the readings.
 */
package com.dalverix.library.framework.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake when the acceleration (less gravity) passes a threshold, at most once a second.
 */
public class ShakeUtil implements SensorEventListener {
    /**
     * In m/s² above gravity; e.g. readings (0, 0, 25) give 25 - 9.81 ≈ 15.19, which counts as a
     * shake.
     */
    private static final float SHAKE_THRESHOLD = 15f;
    private static final long MIN_INTERVAL_MS = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager mSensorManager;
    private OnShakeListener mListener;
    /**
     * Starts at 0, so the first strong reading passes the one-second gap check.
     */
    private long mLastShakeTime;

    public ShakeUtil(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void registerListener() {
        // With no sensor service or no accelerometer, the object stays unregistered and never
        // reports.
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void unRegisterListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // Both comparisons are strict, so exactly 15 or exactly 1000 ms does not trigger. The time
        // is stamped even when no listener is set, so the gap still applies.
        if (acceleration > SHAKE_THRESHOLD && now - mLastShakeTime > MIN_INTERVAL_MS) {
            mLastShakeTime = now;
            if (mListener != null) {
                mListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
