/*
 * Fills device/create and device/update bodies with OS, device model and app identity fields.
 */
package app.transfer.http;

import android.content.Context;
import android.os.Build;

import app.transfer.param.HttpParam;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the app and device fields to device/create and device/update. */
public class AppConfig extends HttpParam {
    /**
     * Both statics are set from outside; org.json's put with a null value removes the key, so
     * while they are unset sdk_version and app_version are left out of the body.
     */
    public static String version;
    public static String versionName;
    private final String packageName;

    private AppConfig(Context context) {
        packageName = context.getPackageName();
    }

    public static AppConfig from(Context context) {
        return new AppConfig(context);
    }

    @Override
    public void apply(JSONObject json) throws JSONException {
        json.put("os_type", "android");
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("model_number", Build.MODEL);
        json.put("app_package", packageName);
        json.put("app_version", versionName);
        json.put("sdk_version", version);
    }
}
