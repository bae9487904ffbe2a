package io.mega.megablelib;

import android.util.Log;

/**
 * Log helper of the ring SDK; debug output follows the "MegaBle" log level.
 */
class MLog {
    private static final String TAG = "MegaBle";

    static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    static void d(String tag, String msg) {
        // Debug lines appear only when the MegaBle tag is loggable at DEBUG; warnings and errors
        // skip this check.
        if (isDebugEnabled()) Log.d(tag, msg);
    }

    static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
