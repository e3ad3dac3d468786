/*
 * Sends lifecycle, page-view and interaction events to Adobe Mobile Analytics. The constructor
 * must run first so that Config has a context. startTracking and stopTracking resume and pause
 * lifecycle collection. Each page or action call attaches fixed context data built from the
 * class's constant fields.
 */
package com.philips.simpleset.tracking;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.io.Serializable;
import java.util.HashMap;

class AdobeMarketingCloudTracker implements TrackingInterface, Serializable {

    private final String SECTOR = "LI";
    private final String appName = "com.philips.fieldapps";
    private final String appVersion = "1.1.0.0 (51.37941)";

    /**
     * Config.setContext is given the context before any later Config or Analytics call uses it.
     */
    public AdobeMarketingCloudTracker(Context context) {
        Config.setContext(context);
    }

    @Override
    public void startTracking(Activity context) {
        Config.collectLifecycleData(context);
    }


    @Override
    public void stopTracking(Activity context) {

        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void trackPageVisit(String PageName) {
        // Every page visit carries the same fixed sector, app, OS and locale values; only the
        // state name changes.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("sector", SECTOR);
        data.put("app.name", appName);
        data.put("app.version", appVersion);
        data.put("app.os", "android");
        data.put("locale.country", "United States");
        data.put("locale.language", "en-us");
        data.put("locale.currency", "US dollar");


        Analytics.trackState(PageName, data);
    }

    @Override
    public void trackUserInteraction(String ActionName, String VariableValue) {

        HashMap m = new HashMap();
        m.put("sector", SECTOR);
        m.put("app.name", appName);
        m.put("pnc", "");
        // Action name and value are joined with a colon, e.g. ("save", "profile1") gives
        // "save:profile1".
        m.put("description", ActionName + ":" + VariableValue);

        Analytics.trackAction("interaction", m);
    }

}
