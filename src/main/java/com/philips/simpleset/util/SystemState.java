package com.philips.simpleset.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * What the IR screens need to know about the phone: whether something (the IR dongle) sits in
 * the headset jack, and whether the phone's top edge points upward. initState starts listening,
 * destroyState stops it; the last known values stay readable in between.
 */
public class SystemState {

    /**
     * Both flags are written from callbacks and read from any thread. Until the first sensor event
     * the phone counts as pointed upward.
     */
    private static volatile boolean headsetConnected = false;
    private static volatile boolean phonePointedUpward = true;
    private static HeadsetPlugReceiver headsetPlugReceiver;

    private static final SensorEventListener orientationListener = new SensorEventListener() {
        // Example: held upright, y about 9.8 and z about 0 gives true; flat on a table, y about 0
        // and z about 9.8 gives false.
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Gravity along the long axis outweighs gravity through the screen once the top edge
            // is raised more than 45 degrees.
            phonePointedUpward = event.values[1] > Math.abs(event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The guard makes a second call a no-op; listening is app-wide, not per activity. The
     * application context keeps the registration from holding the activity.
     */
    public static synchronized void initState(Activity activity) {
        if (headsetPlugReceiver != null) {
            return;
        }
        Context context = activity.getApplicationContext();
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // The headset broadcast is sticky: the current state comes back at once.
        Intent headsetState = context.registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        if (headsetState != null) {
            // state 1 means plugged in; a missing extra reads as 0, not connected.
            setHeadsetConnected(headsetState.getIntExtra("state", 0) == 1);
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer the registration fails and phonePointedUpward keeps its last
        // value.
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Only the application context is used, so a different activity than the one given to
     * initState may stop listening. Extra calls do nothing.
     */
    public static synchronized void destroyState(Activity activity) {
        if (headsetPlugReceiver == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        context.unregisterReceiver(headsetPlugReceiver);
        headsetPlugReceiver = null;
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(orientationListener);
    }

    public static boolean isHeadsetConnected() {
        return headsetConnected;
    }

    public static void setHeadsetConnected(boolean connected) {
        headsetConnected = connected;
    }

    public static boolean isPhonePointedUpward() {
        return phonePointedUpward;
    }
}
