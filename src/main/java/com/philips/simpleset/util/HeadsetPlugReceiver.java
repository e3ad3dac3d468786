/*
 * Tracks wired-headset plugging and stores whether a headset is connected in SystemState.
 */
package com.philips.simpleset.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.philips.simpleset.log.ALog;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    private static final String TAG = "HeadsetPlugReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is logged before filtering, so unrelated broadcasts also appear in the log.
        ALog.e(TAG, "is Connected Intent" + intent.getAction());

        if (!intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            return;
        }

        // A state of 1 means plugged; a missing extra defaults to 0 and counts as disconnected.
        int isHeadsetPlugged = intent.getIntExtra("state", 0);
        SystemState.setHeadsetConnected(isHeadsetPlugged == 1);

    }
}
