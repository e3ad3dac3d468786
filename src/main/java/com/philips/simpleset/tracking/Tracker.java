/*
 * Fans each tracking call out to every registered tracker. Trackers are added through the two add
 * methods, and later calls reach them in the order they were added.
 */
package com.philips.simpleset.tracking;

import android.app.Activity;
import android.content.Context;

import com.philips.simpleset.util.Preferences;

import java.io.Serializable;
import java.util.ArrayList;

public class Tracker implements Serializable {
    /**
     * Adding the same kind of tracker twice keeps both, so each call then reaches both copies.
     */
    private final ArrayList<TrackingInterface> trackers = new ArrayList<TrackingInterface>();


    public Tracker() {

    }

    public void addFlurryAppTracker(Context context, Preferences preferences) {
        trackers.add(new FlurryAppTracker(context, preferences));
    }

    public void addAdobeMarketingCloudTracker(Context context) {
        trackers.add(new AdobeMarketingCloudTracker(context));
    }


    /**
     * With no trackers registered, this and the other dispatch methods do nothing.
     */
    public void startTracking(Activity context) {
        for (TrackingInterface trackingInterface : trackers) {
            trackingInterface.startTracking(context);
        }
    }


    public void stopTracking(Activity context) {
        for (TrackingInterface trackingInterface : trackers) {
            trackingInterface.stopTracking(context);
        }
    }

    public void trackPageVisit(String PageName) {
        for (TrackingInterface trackingInterface : trackers) {
            trackingInterface.trackPageVisit(PageName);
        }
    }

    public void trackUserInteraction(String ActionName, String VariableValue) {
        for (TrackingInterface trackingInterface : trackers) {
            trackingInterface.trackUserInteraction(ActionName, VariableValue);
        }
    }


}
