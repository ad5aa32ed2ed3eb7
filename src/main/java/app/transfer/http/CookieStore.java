/*
 * One shared instance serves every caller; it keeps HttpParam's apply, which leaves the request
 * body unchanged.
 */
package app.transfer.http;

import android.content.Context;

import app.transfer.param.HttpParam;

/** The hook the nearby requests pass along; this client keeps no cookies, so it adds no fields. */
public final class CookieStore extends HttpParam {
    private static final CookieStore INSTANCE = new CookieStore();

    public static CookieStore getInstance(Context context) {
        return INSTANCE;
    }
}
