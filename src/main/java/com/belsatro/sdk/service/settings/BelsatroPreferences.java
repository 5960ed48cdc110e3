/*
 * Wraps the app-private belsatro_preferences SharedPreferences file to read and write values by
 * key. storeLong writes with apply, so later loads see the value at once while it reaches disk in
 * the background.
 */
package com.belsatro.sdk.service.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class BelsatroPreferences {

    private final SharedPreferences preferences;

    public BelsatroPreferences(Context context){
        preferences = context.getSharedPreferences("belsatro_preferences", Context.MODE_PRIVATE);
    }

    public void storeLong(String key, long value){ preferences.edit().putLong(key, value).apply(); }

    public long loadLong(String key, long defaultValue){ return preferences.getLong(key, defaultValue); }

    public String loadString(String key, String defaultValue){ return preferences.getString(key, defaultValue); }
}
