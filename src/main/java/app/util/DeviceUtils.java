/*
 * Formats epoch milliseconds as local date and time with milliseconds in US digits; a new
 * formatter per call shares no state between threads.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
