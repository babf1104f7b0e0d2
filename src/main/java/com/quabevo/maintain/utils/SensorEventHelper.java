/*
 * Listens to the orientation sensor and turns whichever map marker was set last so that it follows
 * the device heading. The constructor finds the sensor, registerSensorListener starts events at
 * the normal rate, and unRegisterSensorListener stops them. Events that arrive while no marker is
 * set are dropped. Calling setCurrentMarker again moves the rotation to the new marker.
 */
package com.quabevo.maintain.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps2d.model.Marker;

/**
 * Turns the current location marker with the device's heading from the orientation sensor.
 */
public class SensorEventHelper implements SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ORIENTATION gives the azimuth in degrees in values[0]; getDefaultSensor returns
        // null on a device without such a sensor.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensorListener() {
        // Removes this listener from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth clockwise from north; the marker's angle turns counter-clockwise.
        if (mMarker != null) {
            // Example: a heading of 90 (east) gives a rotate angle of 270.
            mMarker.setRotateAngle(360 - event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
