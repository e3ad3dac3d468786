package com.philips.simpleset.tracking;

import android.app.Activity;

/**
 * Package-private, so code outside this package reaches trackers only through Tracker.
 */
interface TrackingInterface {
    void startTracking(Activity context);

    void stopTracking(Activity context);

    void trackPageVisit(String PageName);

    // ActionName : category of the action to be tracked by the third party
    // VariableValue: any variable to be got tracked by the third party
    void trackUserInteraction(String ActionName, String VariableValue);
}
