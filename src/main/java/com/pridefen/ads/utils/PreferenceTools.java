/*
 * Reads and writes strings in one private SharedPreferences file reached through CTService's
 * context, so CTService.init must run before any call here.
 */
package com.pridefen.ads.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridefen.ads.core.CTService;

/**
 * SDK的本地存储，使用应用的SharedPreferences
 */

public class PreferenceTools {

    private static final String PREFS_NAME = "pridefen_ads";

    private static SharedPreferences getPreferences() {
        return CTService.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void persistString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read back at once, as
        // AppStartTest does.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Gives an empty string when nothing is stored under the key.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }
}
