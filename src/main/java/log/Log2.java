/*
 * Static-only facade: each call hands its varargs to the QNBleLogger method of the same level, and
 * the private constructor blocks instances.
 */
package log;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * SDK 日志，转交 QNBleLogger 输出到外部日志监听
 */
public final class Log2 {

    private Log2() {
    }

    public static void d(String... messages) {
        QNBleLogger.d(messages);
    }

    public static void i(String... messages) {
        QNBleLogger.i(messages);
    }

    public static void e(String... messages) {
        QNBleLogger.e(messages);
    }
}
