// Stand-in for the Flurry Analytics SDK's FlurryAgent (not served): uploads nothing; once initialised with a
// session open and event logging on, events, page views and errors go to the device log. The app leaves it
// off, so nothing happens there.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String apiKey;
    private static String userId;
    private static boolean logEvents;
    private static boolean captureUncaughtExceptions;
    private static int openSessions;

    private FlurryAgent() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setLogEvents(boolean enabled) {
        logEvents = enabled;
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        captureUncaughtExceptions = capture;
    }

    public static void init(Context context, String key) {
        if (apiKey == null && captureUncaughtExceptions) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                onError("uncaught", e.getClass().toString(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
        apiKey = key;
    }

    public static void onStartSession(Context context) {
        openSessions++;
    }

    public static void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }

    public static void onPageView() {
        record("page view");
    }

    public static void onEvent(String eventId, Map<String, String> parameters) {
        record(eventId + " " + parameters);
    }

    public static void onError(String errorId, String message, Throwable error) {
        record(errorId + ": " + message + " " + Log.getStackTraceString(error));
    }

    private static void record(String text) {
        if (apiKey != null && openSessions > 0 && logEvents) {
            Log.i(TAG, "[" + userId + "] " + text);
        }
    }
}
