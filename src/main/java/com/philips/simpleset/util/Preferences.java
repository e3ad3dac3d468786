/*
 * Keeps the app's user data and settings as single keys in one SharedPreferences. Each getter
 * reads one key with a fixed default for when it was never written, and each setter writes that
 * key with apply. apply updates the in-memory values at once and writes to disk in the background,
 * so a getter called right after its setter sees the new value. Download timestamps are the only
 * composite value; they are stored as one JSON string written and read with Gson.
 */
package com.philips.simpleset.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Typed accessors over the app's SharedPreferences ("NFCAppPreferences").
 */
public class Preferences {

    /**
     * Key names of the stored values; renaming one leaves the value saved under the old name
     * unread, and the getter falls back to its default.
     */
    private static final String LOGGED_IN_UUID = "logged_in_uuid";
    private static final String USER_ROLES = "user_roles";
    private static final String UPLOAD = "upload_preference";
    private static final String APP_INTERNAL_VERSION = "app_internal_version_preference";
    private static final String TERMS_ACCEPTED = "terms_and_conditions_accepted";
    private static final String NEW_TERMS_ACCEPTED = "new_terms_and_conditions_accepted";
    private static final String SECRET_DOWNLOADED = "secret_downloaded";
    private static final String SECRET = "secret";
    private static final String LAST_NTP_TIME = "last_ntp_time";
    private static final String DOWNLOAD_TIMESTAMPS = "app_data_download_timestamps";
    private static final String SAVE_OLD_PROFILES_PENDING_DATA = "save_old_profiles_pending_data";
    private static final String LAST_UPLOAD_TIMESTAMP = "last_upload_timestamp";
    private static final String TOU_NOT_NOW_OCCURRENCE = "tou_not_now_occurrence";
    private static final String APP_PROCESS_ID = "app_process_id";
    private static final String INVERTED_IR = "inverted_ir_preference";
    private static final String PHONE_DIRECTION = "phone_direction_preference";
    private static final String FILTER_SETTINGS_DISABLED = "filter_settings_disabled";

    /**
     * Every call goes straight to this instance; nothing is cached in this class.
     */
    private final SharedPreferences sharedPreferences;

    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String getLoggedInUuid() {
        // Empty string, not null, when no user was stored.
        return sharedPreferences.getString(LOGGED_IN_UUID, "");
    }

    public void setLoggedInUuid(String uuid) {
        sharedPreferences.edit().putString(LOGGED_IN_UUID, uuid).apply();
    }

    public Set<String> getUserRoles() {
        // Null, not an empty set, when roles were never stored; the returned set belongs to
        // SharedPreferences and must not be changed in place.
        return sharedPreferences.getStringSet(USER_ROLES, null);
    }

    public void setUserRoles(Set<String> userRoles) {
        sharedPreferences.edit().putStringSet(USER_ROLES, userRoles).apply();
    }

    public boolean getUploadPreference() {
        // Defaults to true, as does the phone-direction flag; every other flag read here defaults
        // to false.
        return sharedPreferences.getBoolean(UPLOAD, true);
    }

    public void setUploadPreference(boolean upload) {
        sharedPreferences.edit().putBoolean(UPLOAD, upload).apply();
    }

    public boolean getAppInternalVersionPreference() {
        return sharedPreferences.getBoolean(APP_INTERNAL_VERSION, false);
    }

    public void setAppInternalVersionPreference(boolean internalVersion) {
        sharedPreferences.edit().putBoolean(APP_INTERNAL_VERSION, internalVersion).apply();
    }

    public boolean getTermsAndConditionsAccepted() {
        return sharedPreferences.getBoolean(TERMS_ACCEPTED, false);
    }

    public boolean getNewTermsAndConditionsAccepted() {
        return sharedPreferences.getBoolean(NEW_TERMS_ACCEPTED, false);
    }

    public void setNewTermsAndConditionsAccepted(boolean accepted) {
        sharedPreferences.edit().putBoolean(NEW_TERMS_ACCEPTED, accepted).apply();
    }

    public boolean isSecretDownloaded() {
        return sharedPreferences.getBoolean(SECRET_DOWNLOADED, false);
    }

    public void setSecretDownloaded(boolean downloaded) {
        sharedPreferences.edit().putBoolean(SECRET_DOWNLOADED, downloaded).apply();
    }

    public String getSecret() {
        // A missing secret reads as the text "UNKNOWN" rather than empty, so a check for empty
        // does not detect it; isSecretDownloaded is the separate flag.
        return sharedPreferences.getString(SECRET, "UNKNOWN");
    }

    public void setSecret(String secret) {
        sharedPreferences.edit().putString(SECRET, secret).apply();
    }

    public long getLastNtpTime() {
        // Zero when no time was ever stored.
        return sharedPreferences.getLong(LAST_NTP_TIME, 0);
    }

    public void setLastNtpTime(long time) {
        sharedPreferences.edit().putLong(LAST_NTP_TIME, time).apply();
    }

    public Map<String, Long> getAppDataDownloadTimestamps() {
        // With nothing stored, the default "{}" parses to an empty HashMap; the TypeToken makes
        // Gson build Long values instead of the Double it would use for untyped numbers.
        return new Gson().fromJson(sharedPreferences.getString(DOWNLOAD_TIMESTAMPS, "{}"),
                new TypeToken<HashMap<String, Long>>() {
                }.getType());
    }

    public void setAppDataDownloadTimestamps(Map<String, Long> timestamps) {
        // Replaces the whole stored map, so adding one entry means reading the map, changing it
        // and writing it back.
        sharedPreferences.edit().putString(DOWNLOAD_TIMESTAMPS, new Gson().toJson(timestamps)).apply();
    }

    public boolean getSaveOldProfilesPendingData() {
        return sharedPreferences.getBoolean(SAVE_OLD_PROFILES_PENDING_DATA, false);
    }

    public void setSaveOldProfilesPendingData(boolean saved) {
        sharedPreferences.edit().putBoolean(SAVE_OLD_PROFILES_PENDING_DATA, saved).apply();
    }

    public long getLastUploadTimestamp() {
        // Zero until a timestamp is saved.
        return sharedPreferences.getLong(LAST_UPLOAD_TIMESTAMP, 0);
    }

    public void setLastUploadTimestamp(long timestamp) {
        sharedPreferences.edit().putLong(LAST_UPLOAD_TIMESTAMP, timestamp).apply();
    }

    public int getTouNotNowOccurrence() {
        // There is no increment method, so a count is raised by reading it and saving the new
        // value.
        return sharedPreferences.getInt(TOU_NOT_NOW_OCCURRENCE, 0);
    }

    public void saveTouNotNowOccurrence(int occurrence) {
        sharedPreferences.edit().putInt(TOU_NOT_NOW_OCCURRENCE, occurrence).apply();
    }

    public int getAppProcessId() {
        // Zero when nothing was saved.
        return sharedPreferences.getInt(APP_PROCESS_ID, 0);
    }

    public void saveAppProcessId(int processId) {
        sharedPreferences.edit().putInt(APP_PROCESS_ID, processId).apply();
    }

    public boolean getInvertedIRPreference() {
        return sharedPreferences.getBoolean(INVERTED_IR, false);
    }

    public void setInvertedIRPreference(boolean inverted) {
        sharedPreferences.edit().putBoolean(INVERTED_IR, inverted).apply();
    }

    public boolean getPhoneDirectionPreference() {
        // Defaults to true, so the direction check stays on until it is turned off.
        return sharedPreferences.getBoolean(PHONE_DIRECTION, true);
    }

    public void setPhoneDirectionPreference(boolean checkDirection) {
        sharedPreferences.edit().putBoolean(PHONE_DIRECTION, checkDirection).apply();
    }

    public void disableFilterSettings(boolean disable) {
        sharedPreferences.edit().putBoolean(FILTER_SETTINGS_DISABLED, disable).apply();
    }
}
