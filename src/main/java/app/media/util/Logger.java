/*
 * Static error-logging helper that passes the tag and message straight to Log.e.
 */
package app.media.util;

import android.util.Log;

/**
 * The player's log, written to the platform log.
 */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
