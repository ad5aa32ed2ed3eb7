// Stand-in for the maker's helper library com.utility (not served), not the real library: DebugLog, logcat output behind the DEBUG switch.
package com.utility;

import android.util.Log;

public class DebugLog {
    public static boolean DEBUG = true;
    private static final String TAG = "DebugLog";

    public static void logd(String message) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void loge(String message) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void loge(Throwable throwable) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }
}
