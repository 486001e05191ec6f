/*
 * Wraps the orientation sensor: start registers this object for TYPE_ORIENTATION at UI rate, and
 * onSensorChanged passes the first value to the listener only when it moved more than one degree
 * from the last reported value. stop unregisters it.
 */
package com.ixrovel.remote.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听：start 后手机朝向（0-360 度，顺时针）变化超过 1 度时回调。
 */
public class MyOrientationListener implements SensorEventListener {

    private SensorManager mSensorManager;
    private Context mContext;
    private Sensor mSensor;
    /**
     * Last value passed on; it starts at 0, so a first reading within one degree of 0 is not
     * reported.
     */
    private float mLastX;
    private OnOrientationListener mOnOrientationListener;

    public MyOrientationListener(Context context) {
        this.mContext = context;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // If the manager or the sensor is missing, nothing is registered and no callbacks arrive.
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Before start the manager is null, so stop does nothing.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        @SuppressWarnings("deprecation")
        boolean isOrientation = event.sensor.getType() == Sensor.TYPE_ORIENTATION;
        if (isOrientation) {
            float x = event.values[SensorManager.DATA_X];
            // Strictly more than 1.0, e.g. a move from 10.0 to 11.0 is dropped but 10.0 to 11.5 is
            // reported; mLastX updates even with no listener set.
            if (Math.abs(x - mLastX) > 1.0) {
                if (mOnOrientationListener != null) {
                    mOnOrientationListener.onOrientationChanged(x);
                }
                mLastX = x;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.mOnOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
