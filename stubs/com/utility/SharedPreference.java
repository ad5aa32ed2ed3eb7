// Stand-in for the maker's helper library com.utility (not served), not the real library: SharedPreference, typed get/set over Android SharedPreferences.
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes typed values in the app's default SharedPreferences; each setter saves with
 * apply(), so a read right after it already sees the new value in memory.
 */
public class SharedPreference {
    /** MODE_DEFAULT keeps the values in the app's default SharedPreferences file. */
    public enum PreferenceMode {
        MODE_DEFAULT
    }

    /** MODE_DEFAULT is the only mode, so every value already goes to the default file. */
    public static void setPreferenceMode(Context context, PreferenceMode preferenceMode) {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
