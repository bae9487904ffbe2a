package com.velveria.pclinklibrary.util;

import android.util.Log;

/**
 * The LogUtil class is a wrapper around the Android Log class
 * that uses the name of the given class as the log tag.
 */

public class LogUtil {

    /**
     * A private constructor, so this class holds only static helpers.
     */
    private LogUtil() {}

    public static void debug(Class<?> clazz, String msg) {
        // The tag is the fully qualified class name, so log filters must match the full package
        // path.
        Log.d(clazz.getName(), msg);
    }

    public static void info(Class<?> clazz, String msg) {
        Log.i(clazz.getName(), msg);
    }

    public static void warn(Class<?> clazz, String msg) {
        Log.w(clazz.getName(), msg);
    }

    public static void warn(Class<?> clazz, String msg, Throwable t) {
        Log.w(clazz.getName(), msg, t);
    }

    public static void error(Class<?> clazz, String msg) {
        Log.e(clazz.getName(), msg);
    }
    
    public static void error(Class<?> clazz, String msg, Throwable t) {
        Log.e(clazz.getName(), msg, t);
    }

    public static boolean isDebugEnabled(Class<?> clazz) {
        // Checks the same full-name tag, so logging levels are set per class.
        return Log.isLoggable(clazz.getName(), Log.DEBUG);
    }

}
