/*
 * Reads the active network once, when fromContext builds the object, and later adds it to a
 * request body as network_type.
 */
package app.transfer.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.transfer.param.HttpParam;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the current network type to session requests. */
public class CertificateStore extends HttpParam {
    public final String networkType;

    private CertificateStore(String networkType) {
        this.networkType = networkType;
    }

    public static CertificateStore fromContext(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network leaves the type null, and apply then leaves
        // the field out.
        NetworkInfo info = mgr != null ? mgr.getActiveNetworkInfo() : null;
        String type = null;
        if (info != null) {
            // TYPE_MOBILE gives mobile, TYPE_WIFI gives wifi, and any other active type, such as
            // Ethernet, gives other.
            type = info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "other";
        }
        return new CertificateStore(type);
    }

    @Override
    public void apply(JSONObject json) throws JSONException {
        if (networkType != null) json.put("network_type", networkType);
    }
}
