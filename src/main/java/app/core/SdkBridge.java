/*
 * Keeps the device name in one static field for the whole process; it is null until the package
 * sets it and again after release clears it.
 */
package app.core;

import android.content.Context;

/** Holds what the host app hands to the SDK outside its settings object: the device name shown to peers. */
public final class SdkBridge {
    private static String deviceName;

    private SdkBridge() {
    }

    static void setDeviceName(Context context, String name) {
        deviceName = name;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    static void release() {
        deviceName = null;
    }
}
