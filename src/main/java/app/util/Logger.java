/*
 * Sends debug messages to fixed tags that stay silent unless Log.isLoggable allows DEBUG for the
 * tag; exceptions always go out at warning level.
 */
package app.util;

import android.util.Log;

/** Debug logging of the transfer SDK, one tag per area. */
public final class Logger {
    private Logger() {
    }

    private static void log(String tag, String format, Object... args) {
        // Formatting is skipped when there are no args, so a message with a literal % prints as
        // is; with args, format must be a valid format string.
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void logTask(Object owner, String format, Object... args) {
        log("SdkTask", owner.getClass().getSimpleName() + ": " + format, args);
    }

    public static void logCommand(Object owner, String format, Object... args) {
        log("SdkCommand", format, args);
    }

    public static void logExecutor(String format, Object... args) {
        log("SdkExecutor", format, args);
    }

    public static void logService(String format, Object... args) {
        log("SdkService", format, args);
    }

    public static void logProvider(String format, Object... args) {
        log("SdkProvider", format, args);
    }

    public static void logException(Object owner, Throwable e) {
        Log.w("SdkException", owner.getClass().getSimpleName(), e);
    }
}
