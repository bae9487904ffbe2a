package com.pridevan.plugin.ble.link.logging;

import android.util.Log;

/**
 * Console output of the plugin. Level 1 marks a failure and is printed as a warning, any other
 * level as debug text; nothing is printed while disabled.
 */
public final class Logger {
    private static final String TAG = "LS-BLE";
    private static volatile boolean enabled = true;
    private static volatile boolean debugMode;

    private Logger() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    /**
     * Debug mode prints every level, including verbose ones, and names the output path.
     */
    public static void openDebugMode(String path) {
        debugMode = true;
        // Also turns output back on after disable.
        enabled = true;
        Log.i(TAG, "debug mode on, path=" + path);
    }

    public static void log(Object owner, String msg, int level) {
        // Levels below DEBUG, such as VERBOSE, print only in debug mode; level 1 always passes, as
        // it marks a failure.
        if (!enabled || (!debugMode && level < Log.DEBUG && level != 1)) {
            return;
        }
        String name = owner == null ? TAG : owner.getClass().getSimpleName();
        // Level 1 is printed as WARN; levels below VERBOSE are raised to it, so 0 prints as
        // verbose.
        Log.println(level == 1 ? Log.WARN : Math.max(Log.VERBOSE, level), TAG, "[" + name + "] " + msg);
    }
}
