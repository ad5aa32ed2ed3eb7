/*
 * Loads the saved key and token into AuthCredentials when built, and writes every later change
 * back to the transfer_auth preferences.
 */
package app.transfer;

import android.content.Context;
import android.content.SharedPreferences;

/** The process-wide credential store; the device id and password survive restarts in preferences. */
public final class DefaultAuthCredentials extends AuthCredentials {
    private final SharedPreferences prefs;

    DefaultAuthCredentials(Context context) {
        prefs = context.getSharedPreferences("transfer_auth", Context.MODE_PRIVATE);
        // Calls the super method, not the override, so loading does not write the same values
        // straight back.
        super.setKeyAndToken(prefs.getString("device_id", null), prefs.getString("password", null));
    }

    public static String getDeviceId(Context context) {
        // Reads the stored id without building the object; null until a key has been saved.
        return context.getSharedPreferences("transfer_auth", Context.MODE_PRIVATE).getString("device_id", null);
    }

    @Override
    void setKeyAndToken(String key, String token) {
        super.setKeyAndToken(key, token);
        prefs.edit().putString("device_id", key).putString("password", token).apply();
    }
}
