/*
 * Detects shakes from accelerometer events and reports them as start and end calls to an
 * OnShakeListener. Events arrive only between registerListener and unRegisterListener. An event at
 * least 50 ms after the last accepted one gives a speed figure, and reaching the threshold toggles
 * between start and end. A start also schedules this object's run() on the UI thread 1000 ms
 * later, which ends the shake unless another fast event ends it first.
 */
package com.dalverix.library.x5webview.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * @Description: Recognizes shaking of the device from the speed of change of the acceleration values
 */

public class WeexShakeUtil implements SensorEventListener, Runnable {

    private OnShakeListener mListener;
    private final SensorManager mSensorManager;
    /**
     * Compared against the computed speed; defaults to 3000 and can be changed with
     * setSpeedThreshold.
     */
    private int SPEED_THRESHOLD = 3000;
    private final int UPDATE_INTERVAL_TIME = 50;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private boolean isStartShake = false;

    public WeexShakeUtil(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void setSpeedThreshold(int speedThreshold) {
        this.SPEED_THRESHOLD = speedThreshold;
    }

    public void registerListener() {
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor
            (Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void unRegisterListener() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastUpdateTime;
        // Events closer than 50 ms are dropped without updating the last values, so each delta
        // covers the whole interval.
        if (diffTime < UPDATE_INTERVAL_TIME) {
            return;
        }

        lastUpdateTime = currentTime;

        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];
        float deltaX = currentX - lastX;
        float deltaY = currentY - lastY;
        float deltaZ = currentZ - lastZ;
        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;

        double sqrt = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        // Example: a change vector of length 15 over 50 ms gives 15 / 50 * 10000 = 3000, which
        // just meets the default. On the first event lastUpdateTime is 0, so diffTime is huge and
        // the speed is close to 0.
        double speed = sqrt / diffTime * 10000;


        if (speed >= SPEED_THRESHOLD) {
            // With no listener the state is not toggled.
            if (mListener == null) return;

            // A second fast event ends the shake and cancels the pending run().
            isStartShake = !isStartShake;
            if (isStartShake) {
                mListener.onStartShake();
                HandlerUtil.runOnUiThreadDelay(this, 1000);

            } else {
                mListener.onEndShake();
                HandlerUtil.removeRunnable(this);
            }
        }
    }

    /** Ends the shake 1000ms after it started, unless it has already ended */
    @Override
    public void run() {
        if (mListener != null) {
            // Resetting the state makes the next fast event start a new shake.
            isStartShake = false;
            mListener.onEndShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        /**Start shaking*/
        public void onStartShake();

        /**Stop shaking*/
        public void onEndShake();
    }
}
