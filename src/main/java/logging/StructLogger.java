/*
 * Sends every message through QNBleLogger at info level; the class cannot be instantiated.
 */
package logging;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * 结构化设备（减重秤）事件日志，转交 QNBleLogger 输出到外部日志监听
 */
public final class StructLogger {

    private StructLogger() {
    }

    public static void log(String... messages) {
        QNBleLogger.i(messages);
    }
}
