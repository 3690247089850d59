package com.zallalin.aplication.template.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's shared preferences. */
public class PreferenceStore {
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // This is the default preferences file for the context's package.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The framework keeps one preferences object per file, so each store shares it. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value reads back at once.
        preferences.edit().putString(key, value).apply();
    }
}
