package com.ellelor.communication.utils;

/**
 * A stand-in for the iHealth SDK core's logger: writes to android.util.Log, dropping messages
 * below the level set by iHealthDevicesManager.init (android.util.Log priorities, 2 verbose to 6
 * error).
 */
public final class Log {

    public enum Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    private static int minPriority = android.util.Log.VERBOSE;

    private Log() {
    }

    public static void setLevel(int priority) {
        minPriority = priority;
    }

    public static void v(String tag, String msg) { print(android.util.Log.VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { print(android.util.Log.DEBUG, tag, msg); }
    public static void i(String tag, String msg) { print(android.util.Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { print(android.util.Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { print(android.util.Log.ERROR, tag, msg); }

    /** Logs a method call with its arguments, e.g. "askData(11, 0, 3)". */
    public static void p(String tag, Level level, String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        print(android.util.Log.VERBOSE + level.ordinal(), tag, sb.append(')').toString());
    }

    private static void print(int priority, String tag, String msg) {
        if (priority >= minPriority) {
            android.util.Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
