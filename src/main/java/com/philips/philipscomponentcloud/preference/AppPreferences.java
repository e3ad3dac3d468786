package com.philips.philipscomponentcloud.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.philips.philipscomponentcloud.exceptions.PCCSDKException;

import java.util.Map;
import java.util.Set;

/**
 * This class act as a wrapper for SharedPreferences and provide
 * methods to store and retrieve different data types from
 * SharedPreferences.
 */
public class AppPreferences {

    /**
     * Only a null context is rejected. Every access opens the file again through
     * getSharedPreferences.
     */
    private Context context;
    private static final String PREFS_STORAGE = "pcc_preference_file";

    /**
     * Constructor.
     *
     * @param context - Context used to open the preferences.
     */
    public AppPreferences(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        this.context = context;
    }

    /**
     * Default constructor.
     */
    private AppPreferences() {

    }

    /**
     * @return SharedPreferences.
     */
    private SharedPreferences getPreferences() {
        // Default file used by the overloads that take no file name. MODE_PRIVATE limits access to
        // this app.
        return context.getSharedPreferences(PREFS_STORAGE, Context.MODE_PRIVATE);
    }

    /**
     * Get SharedPreferences instance.
     *
     * @param fileName - File name to be opened for preference.
     * @return Shared preference.
     */
    public SharedPreferences getPreferences(String fileName) {
        // A null or empty name is rejected here, so every overload that takes a file name throws
        // IllegalArgumentException before touching storage.
        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("Preference file name should not be null or empty.");
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Clear the preference.
     *
     * @return true when successfully removed all data from Shared Preference.
     * false if failed to remove.
     */
    public synchronized boolean clear() {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        // commit writes synchronously and returns whether the write reached disk, so these calls
        // block the calling thread on I/O.
        return prefs.edit().clear().commit();
    }

    /**
     * Clear the preference.
     *
     * @param fileName - File name to be cleared.
     * @return true when successfully removed all data from Shared Preference.
     * false if failed to remove.
     */
    public synchronized boolean clear(String fileName) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.edit().clear().commit();
    }

    /**
     * Gets a String from Shared Preferences for a particular file.
     *
     * @param fileName - File name to be used.
     */
    public synchronized String getString(String fileName, String key, String defValue) {
        SharedPreferences prefs = getPreferences(fileName);

        validateNotNull(prefs);

        // Per SharedPreferences, this throws ClassCastException if the key holds a non-String
        // value. The same applies to the other typed getters.
        return prefs.getString(key, defValue);
    }

    /**
     * Puts a String into Shared Preferences with a particular file.
     */
    public synchronized boolean putString(String fileName, String key, String value) {
        SharedPreferences prefs = getPreferences(fileName);

        validateNotNull(prefs);

        // A null value passed to putString removes the key, per the SharedPreferences.Editor
        // contract.
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * Gets a String from Shared Preferences with default file.
     *
     * @param key      - prefs key
     * @param defValue - default value to set
     */
    public synchronized String getString(String key, String defValue) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.getString(key, defValue);
    }

    /**
     * Puts a String into Shared Preferences with default file.
     *
     * @param key   - prefs key
     * @param value - value to put
     */
    public synchronized boolean putString(String key, String value) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * Gets a Boolean from Shared Preferences with default file.
     *
     * @param key      - prefs key
     * @param defValue - default value to set
     */
    public synchronized boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Gets a Boolean from Shared Preferences with a particular file.
     *
     * @param fileName - File name to be used.
     * @param key      - prefs key
     * @param defValue - default value to set
     */
    public synchronized boolean getBoolean(String fileName, String key, boolean defValue) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Puts a Boolean into Shared Preferences with default file.
     *
     * @param key   - prefs key
     * @param value - value to set
     */
    public synchronized boolean putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Puts a Boolean into Shared Preferences with a particular file.
     *
     * @param fileName - File name to be used.
     * @param key      - prefs key
     * @param value    - value to put
     */
    public synchronized boolean putBoolean(String fileName, String key, boolean value) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Gets a Integer from Shared Preferences with default file.
     *
     * @param key      - prefs key
     * @param defValue - default value to set
     */
    public synchronized int getInt(String key, int defValue) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.getInt(key, defValue);
    }

    /**
     * Gets a Integer from Shared Preferences with a particular file.
     *
     * @param fileName - File name to be used.
     * @param key      - prefs key
     * @param defValue - default value to set
     */
    public synchronized int getInt(String fileName, String key, int defValue) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.getInt(key, defValue);
    }

    /**
     * Puts a Integer into Shared Preferences with default file.
     *
     * @param key   - prefs key
     * @param value - value to put
     */
    public synchronized boolean putInt(String key, int value) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.edit().putInt(key, value).commit();
    }

    /**
     * Puts a Integer into Shared Preferences with a particular file.
     *
     * @param fileName - File name to be used.
     * @param key      - prefs key
     * @param value    - value to put
     */
    public synchronized boolean putInt(String fileName, String key, int value) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.edit().putInt(key, value).commit();
    }


    /**
     * Gets a Long from Shared Pref common file.
     *
     * @param key   - prefs key
     * @param value - default value
     */
    public synchronized long getLong(String key, long value) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.getLong(key, value);
    }

    /**
     * Gets a Long from Shared Pref with a particular file.
     *
     * @param fileName - File name to be used.
     * @param key      - prefs key
     * @param value    - default value
     */
    public synchronized long getLong(String fileName, String key, long value) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.getLong(key, value);
    }

    /**
     * Puts a Long into Shared Pref with default file name.
     *
     * @param key   - prefs key
     * @param value - value to put
     */
    public synchronized boolean putLong(String key, long value) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.edit().putLong(key, value).commit();
    }

    /**
     * Puts a Long into Shared Pref with a particular file.
     *
     * @param fileName - File name to be used.
     * @param key      - prefs key
     * @param value    - value to put
     */
    public synchronized boolean putLong(String fileName, String key, long value) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.edit().putLong(key, value).commit();
    }

    /**
     * Remove a key from SharedPreferences and commit the changes.
     *
     * @param key - pref key
     * @return true if the new values were successfully written to persistent storage.
     */
    public synchronized boolean remove(String key) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.edit().remove(key).commit();
    }

    /**
     * Remove a key from SharedPreferences and commit the changes.
     *
     * @param fileName - file name
     * @return true if the new values were successfully written to persistent storage.
     */
    public synchronized boolean remove(String fileName, String key) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.edit().remove(key).commit();
    }

    /**
     * Check the key exist or not on the default preference.
     *
     * @return - true if key exist otherwise false.
     */
    public boolean checkKeyAvailability(String key) {
        // Unlike most methods here, this one is not synchronized. It also fetches the preferences
        // a second time for the contains check.
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return getPreferences().contains(key);
    }

    /**
     * Check the key exist or not on the preference file.
     *
     * @return - true if key exist otherwise false.
     */
    public boolean checkKeyAvailability(String fileName, String key) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.contains(key);
    }

    /**
     * Gets all the key-value pairs in the file.
     *
     * @return All the key-value pairs in the file As Map.
     */
    public synchronized Map<String, ?> getAllKeyValuePairs() {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        // The map comes straight from SharedPreferences.getAll. Android documents that callers
        // must not modify it.
        return prefs.getAll();
    }

    /**
     * Gets all the key-value pairs in the file.
     *
     * @param fileName - file name
     * @return All the key-value pairs in the file As Map.
     */
    public synchronized Map<String, ?> getAllKeyValuePairs(String fileName) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.getAll();
    }

    /**
     * Puts Set String into Shared Pref with default file name.
     *
     * @param key       - prefs key
     * @param valueList - value set to put
     */
    public boolean putStringSet(Set<String> valueList, String key) {
        // Argument order is set first, then key, the reverse of the other put methods. This method
        // is not synchronized.
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        return prefs.edit().putStringSet(key, valueList).commit();
    }

    /**
     * Puts String Set into Shared Pref with a particular file.
     *
     * @param fileName  - File name to be used.
     * @param key       - pref key
     * @param valueList - value set to put
     */
    public boolean putStringSet(String fileName, Set<String> valueList, String key) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.edit().putStringSet(key, valueList).commit();
    }

    /**
     * Gets a Set String from Shared Preferences with default file.
     *
     * @param key - prefs key
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        SharedPreferences prefs = getPreferences();
        validateNotNull(prefs);
        // Android documents that the returned set must not be modified. Copy it before changing it
        // and writing it back.
        return prefs.getStringSet(key, defaultValue);
    }

    /**
     * Gets a set String from Shared Preferences with a particular file.
     *
     * @param key      - prefs key
     * @param fileName - File name to be used.
     */
    public Set<String> getStringSet(String fileName, String key, Set<String> defaultValue) {
        SharedPreferences prefs = getPreferences(fileName);
        validateNotNull(prefs);
        return prefs.getStringSet(key, defaultValue);
    }

    /**
     * Throws an exception if the preferences instance is null.
     *
     * @param prefs - preferences to check
     */
    private void validateNotNull(SharedPreferences prefs) {
        // Converts a null SharedPreferences into the SDK's own PCCSDKException so callers see a
        // single error type.
        if (prefs == null) {
            throw new PCCSDKException("SharedPreferences should not be null.");
        }

    }

    /**
     * Method to obtain default preference file name as a string used inside sdk.
     */
    public static String getDefaultPrefFileName() {
        // Exposes the default file name so other SDK code can pass it to the overloads that take a
        // file name.
        return PREFS_STORAGE;
    }
}
