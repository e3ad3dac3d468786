// Stand-in for the Flurry Analytics SDK's FlurryAgent (not served). The app keeps Flurry off, so every member
// does nothing and nothing is uploaded.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setUserId(String id) {
    }

    public static void setLogEvents(boolean enabled) {
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    public static void init(Context context, String key) {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static void onPageView() {
    }

    public static void onEvent(String eventId, Map<String, String> parameters) {
    }

    public static void onError(String errorId, String message, Throwable error) {
    }
}
