package doah;

import android.util.Log;

/** Prints DebugLog's lines to logcat: log as debug lines, logAlt as warnings. */
final class LogPrinter {
    /**
     * Shared by this package only, as the class is package-private.
     */
    static final LogPrinter instance = new LogPrinter();

    void log(String msg, String tag) {
        Log.d(tag, msg);
    }

    void logAlt(String msg, String tag) {
        Log.w(tag, msg);
    }
}
