/*
 * Reports sessions and page views through FlurryAgent. startTracking sets the user id, turns on
 * exception capture and event logging, then initialises the agent and opens a session.
 * stopTracking ends the session on the stored context, not on the passed activity.
 */
package com.philips.simpleset.tracking;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.philips.simpleset.util.Preferences;

public class FlurryAppTracker implements TrackingInterface {

    private final Context context;
    private final Preferences preferences;

    FlurryAppTracker(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void startTracking(Activity activity) {
        // The user id comes from the stored preferences and is set before init and the session
        // start.
        FlurryAgent.setUserId(preferences.getLoggedInUuid());

        FlurryAgent.setCaptureUncaughtExceptions(true);
        FlurryAgent.setLogEvents(true);
        FlurryAgent.init(context, "YOUR_FLURRY_API_KEY");

        FlurryAgent.onStartSession(context);
    }

    public void stopTracking(Activity activity) {
        FlurryAgent.onEndSession(context);
    }

    public void trackPageVisit(String PageName) {
        // Only the view count is sent; the page name is not passed on.
        FlurryAgent.onPageView();
    }

    /**
     * Interactions are not sent to Flurry.
     */
    public void trackUserInteraction(String ActionName, String VariableValue) {
    }
}
