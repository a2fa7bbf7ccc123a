package com.caldatix.dushuwu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldatix.dushuwu.app.SampleApplicationLike;

/**
 * The app's main preferences file. The instance is created on first use from the application
 * context, so SampleApplicationLike must be set up before then.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("dushuwu", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil(SampleApplicationLike.getInstance().getApplication().getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null when the key was never written.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
