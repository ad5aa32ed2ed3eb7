/*
 * Base request-body hook; subclasses override apply to put their fields into the given JSON
 * object.
 */
package app.transfer.param;

import org.json.JSONException;
import org.json.JSONObject;

/** A hook that adds its fields to a request body; the plain hook adds none. */
public class HttpParam {
    public void apply(JSONObject json) throws JSONException {
    }
}
