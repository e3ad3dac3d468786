/*
 * Reports network availability to a caller through NetworkConnectionCallback:
 * checkNetworkConnection answers at once and again on each connectivity broadcast, until
 * unRegisterReceiver ends that. Both paths go through report, which asks the application context
 * for the active network on every call, so no connection state is kept here.
 */
package com.philips.simpleset.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.philips.simpleset.NfcAppApplication;

/**
 * Tells a screen whether the phone has a network connection: once when asked, then on every
 * change until unRegisterReceiver.
 */
public class NetworkConnectionHelper {

    private final Activity activity;
    /**
     * The one receiver currently registered, or null; checkNetworkConnection replaces it and
     * unRegisterReceiver clears it.
     */
    private BroadcastReceiver receiver;

    public interface NetworkConnectionCallback {
        void networkAvailable();

        void networkLost();
    }

    public NetworkConnectionHelper(Activity activity) {
        this.activity = activity;
    }

    public void checkNetworkConnection(final NetworkConnectionCallback callback) {
        // Drops any earlier receiver first, so calling this twice leaves only the newest callback
        // registered instead of two receivers both reporting.
        unRegisterReceiver(activity);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                report(callback);
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reports the current state directly instead of waiting for a broadcast.
        report(callback);
    }

    public void unRegisterReceiver(Activity activity) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) NfcAppApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as lost, the same as a network that exists
        // but is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    private static void report(NetworkConnectionCallback callback) {
        if (isNetworkConnected()) {
            callback.networkAvailable();
        } else {
            callback.networkLost();
        }
    }
}
