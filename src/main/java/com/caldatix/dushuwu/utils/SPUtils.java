/*
 * Reads and writes single keys in a private preferences file, choosing the typed SharedPreferences
 * call from the runtime class of the value or of the default.
 */
package com.caldatix.dushuwu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to a preferences file of its own ("share_data"), separate from
 * SharedPreferencesUtil. Values are read back by the type of the default.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Only Integers keep their type; any other value, null included, is stored as its
        // String.valueOf text, so 5L is saved as "5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply() queues the disk write and returns at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A default that is neither Integer nor Boolean is cast to String, so it must be a String
        // or null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
