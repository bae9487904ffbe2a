/*
 * Routes messages to QNBleLogger.e only; the private constructor leaves just the static method.
 */
package sdk.device;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * SDK 错误日志，转交 QNBleLogger 输出到外部日志监听
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void error(String... messages) {
        QNBleLogger.e(messages);
    }
}
