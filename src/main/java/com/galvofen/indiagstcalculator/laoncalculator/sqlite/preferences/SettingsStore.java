package com.galvofen.indiagstcalculator.laoncalculator.sqlite.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The calculator's int settings (such as the number format and decimal places), kept in
 * SharedPreferences so they outlive the screen.
 */
public class SettingsStore {
    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("calculator_settings", Context.MODE_PRIVATE);
    }

    /** The stored value, 0 until one is set. */
    public int getValue(String key) {
        return preferences.getInt(key, 0);
    }

    public void setValue(String key, int value) {
        // apply writes to disk in the background, but getValue sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
