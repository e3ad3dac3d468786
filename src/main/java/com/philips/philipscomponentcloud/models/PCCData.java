/*
 * Process-wide holder, reached through getInstance, for the network queue and for reads and writes
 * of preference values. The AppPreferences object must be set first, because every token, login,
 * context key and timestamp method goes straight to it. The download timestamp keys are chosen by
 * the caller, while the login values use fixed constant keys.
 */
package com.philips.philipscomponentcloud.models;

import com.android.volley.RequestQueue;
import com.philips.philipscomponentcloud.constants.PCCConstants;
import com.philips.philipscomponentcloud.constants.PCCUrls;
import com.philips.philipscomponentcloud.preference.AppPreferences;

/**
 * Shared state of the cloud package: the request queue built by PCCBuilder and, kept in the
 * package's preference file, the token, the signed-in user, the context key and the last download
 * timestamps.
 */
public class PCCData {

    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static final PCCData instance = new PCCData();
    private static boolean sdkDestroying;

    private RequestQueue requestQueue;
    private AppPreferences appPreferences;

    private PCCData() {
    }

    public static PCCData getInstance() {
        return instance;
    }

    /**
     * Built anew on each call for the v1 endpoint version and needs no instance state.
     */
    public static String getUrl() {
        return PCCUrls.getBaseUrl(PCCUrls.EndpointApiVersion.v1);
    }

    public static boolean isSdkDestroying() {
        return sdkDestroying;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void setAppPreferences(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }

    public String getToken() {
        return appPreferences.getString(PCCConstants.PREF_TOKEN_KEY, null);
    }

    public void setToken(String token) {
        appPreferences.putString(PCCConstants.PREF_TOKEN_KEY, token);
    }

    public void setUserLoggedInId(String userLoggedInId) {
        appPreferences.putString(PCCConstants.PREF_USER_LOGIN_ID, userLoggedInId);
    }

    public void setContextKey(String contextKey) {
        appPreferences.putString(PCCConstants.CONTEXT_KEY, contextKey);
    }

    /**
     * Writes null over only the token, login id and context key. Timestamp keys written through
     * setLastDownloadedTimeStamp are left as they are.
     */
    public void clearAuthentication() {
        appPreferences.putString(PCCConstants.PREF_TOKEN_KEY, null);
        appPreferences.putString(PCCConstants.PREF_USER_LOGIN_ID, null);
        appPreferences.putString(PCCConstants.CONTEXT_KEY, null);
    }

    /**
     * Passes an empty string as the fallback for keys never written. TimeStampHelper stores these
     * values as UTC text in yyyy-MM-dd'T'HH:mm:ss'Z' form.
     */
    public String getLastDownloadedTimeStamp(String key) {
        return appPreferences.getString(key, "");
    }

    public void setLastDownloadedTimeStamp(String key, String timeStamp) {
        appPreferences.putString(key, timeStamp);
    }
}
