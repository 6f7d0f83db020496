package co.calnovik.game.core.util;

import android.util.Log;

/**
 * Log lines of the SDK; debug lines are written only after {@link #enableDebug()}.
 */
public class Logger {
    private static boolean debug;

    public static void enableDebug() {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Info lines are written whether or not debug is on.
     */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Dropped unless enableDebug() was called before.
     */
    public static void debug(String tag, String message) {
        if (debug)
            Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (debug)
            Log.d(tag, message, throwable);
    }

    /**
     * Always written, like log().
     */
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
