/*
 * Logs an exception to Logcat and reports it to Flurry. Each overload builds a wrapper exception
 * whose message joins the given context with the original type and message. The wrapper carries
 * the original stack trace. The same details go into a parameter map, and both are passed to
 * saveExceptionToFlurryApp.
 */
package com.philips.simpleset.util;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class ExceptionLogger {

    private ExceptionLogger() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    public static void LogException(final Exception e) {
        Log.e("com.philips.nfcapp", "\n Stacktrace: " + Log.getStackTraceString(e));
        // The wrapper's message holds all context so one Flurry error entry is self-contained.
        LogFlurryAppException flurryException = new LogFlurryAppException("\n Exception Type: " + e.getClass().toString() + "\n Exception Message: " + e.getMessage());
        // Copying the stack trace makes the report point at where the original exception was
        // thrown, not at this line.
        flurryException.setStackTrace(e.getStackTrace());
        Map<String, String> strParams = new HashMap<>();
        strParams.put("Exception Type", e.getClass().toString());
        // getMessage may be null; HashMap accepts null values, so the entry is stored as null.
        strParams.put("Exception Message", e.getMessage());
        saveExceptionToFlurryApp(strParams, flurryException);
    }

    public static void LogException(final String ErrorMessage, final Exception e) {
        Log.e("com.philips.nfcapp", "\n ErrorMessage: " + ErrorMessage + "\n Stacktrace: " + Log.getStackTraceString(e));
        LogFlurryAppException flurryException = new LogFlurryAppException("ErrorMessage: " + ErrorMessage + "\n Exception Type: " + e.getClass().toString() + "\n Exception Message: " + e.getMessage());
        flurryException.setStackTrace(e.getStackTrace());
        Map<String, String> strParams = new HashMap<>();
        // A null ErrorMessage is stored as null, which later makes the report fall back to the
        // exception type.
        strParams.put("ErrorMessage", ErrorMessage);
        strParams.put("Exception Type", e.getClass().toString());
        strParams.put("Exception Message", e.getMessage());
        saveExceptionToFlurryApp(strParams, flurryException);
    }

    public static void LogException(final String ErrorMessage, final String className, final Exception e) {
        Log.e("com.philips.nfcapp", "\n ErrorMessage: " + ErrorMessage + "\n Class: " + className + "\n Stacktrace: " + Log.getStackTraceString(e));
        LogFlurryAppException flurryException = new LogFlurryAppException("ErrorMessage: " + ErrorMessage + "\n Class: " + className + "\n Exception Type: " + e.getClass().toString() + "\n Exception Message: " + e.getMessage());
        flurryException.setStackTrace(e.getStackTrace());

        Map<String, String> strParams = new HashMap<>();
        strParams.put("ErrorMessage", ErrorMessage);
        strParams.put("Class", className);
        strParams.put("Exception Type", e.getClass().toString());
        strParams.put("Exception Message", e.getMessage());
        saveExceptionToFlurryApp(strParams, flurryException);
    }

    /**
     * Same as the three-argument LogException but also records the method name in the log, message
     * and parameters.
     */
    public static void printLogException(final String ErrorMessage, final String className, final String methodName, final Exception e) {
        Log.e("com.philips.nfcapp", "\n ErrorMessage: " + ErrorMessage + "\n Class: " + className + "\n Method: " + methodName + "\n Stacktrace: " + Log.getStackTraceString(e));
        LogFlurryAppException flurryException = new LogFlurryAppException("ErrorMessage: " + ErrorMessage + "\n Class: " + className + "\n Method: " + methodName + "\n Exception Type: " + e.getClass().toString() + "\n Exception Message: " + e.getMessage());
        flurryException.setStackTrace(e.getStackTrace());

        Map<String, String> strParams = new HashMap<>();
        strParams.put("ErrorMessage", ErrorMessage);
        strParams.put("Class", className);
        strParams.put("Method", methodName);
        strParams.put("Exception Type", e.getClass().toString());
        strParams.put("Exception Message", e.getMessage());
        saveExceptionToFlurryApp(strParams, flurryException);
    }

    private static void saveExceptionToFlurryApp(final Map<String, String> strParams, final Exception e) {
        String exceptionMessage;
        // The one-argument overload adds no ErrorMessage key, so its reports are named by
        // exception type. The other methods use their message unless it was null.
        if (strParams.get("ErrorMessage") == null) {
            exceptionMessage = strParams.get("Exception Type");
        } else {
            exceptionMessage = strParams.get("ErrorMessage");
        }
        // e is always the wrapper here, so the reported class is LogFlurryAppException, not the
        // original exception's class.
        FlurryAgent.onError(exceptionMessage, e.getClass().toString(), e);
        // The same name is also logged as an event carrying the full parameter map.
        FlurryAgent.onEvent(exceptionMessage, strParams);
    }

    /**
     * Wrapper used only to carry the combined message and copied stack trace to Flurry.
     */
    private static class LogFlurryAppException extends Exception {
        public LogFlurryAppException(String message) {
            super(message);
        }
    }
}
