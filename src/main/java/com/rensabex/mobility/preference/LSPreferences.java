/*
 * Reads and writes string values in a SecurePreferences file opened under the given name.
 */
package com.rensabex.mobility.preference;

import android.content.Context;

import com.securepreferences.SecurePreferences;

public class LSPreferences {
    private SecurePreferences sp = null;

    public LSPreferences(Context context, String name){
        sp =  new SecurePreferences(context,(String) null,name);
    }

    public boolean putString(String key, String value){
        // commit writes synchronously and returns whether the write succeeded.
        return sp.edit().putString(key,value).commit();
    }
    public String getString(String key, String defValue){
        return sp.getString(key,defValue);
    }
}
