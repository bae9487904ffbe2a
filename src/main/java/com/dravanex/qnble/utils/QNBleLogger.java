/*
 * Formats log lines and passes them to the listener held by QNExternalLogManager; the inner*
 * methods have empty bodies and emit nothing.
 */
package com.dravanex.qnble.utils;

public class QNBleLogger {
    private static final String TAG = "QN-BLE";
    /**
     * 内部日志开关
     */
    private static final boolean INTERIOR_LOG_ENABLE = false;

    /**
     * 内部用debug等级log，当前不输出
     */
    public static void innerD(String... messages) {
    }

    /**
     * 内部用info等级log，当前不输出
     */
    public static void innerI(String... messages) {
    }

    /**
     * 内部用error等级log，当前不输出
     */
    public static void innerE(String... messages) {
    }

    /**
     * log调试级别
     */
    public static void d(String... messages) {
        logToOutside("Level-D", messages);
    }

    /**
     * log 提示级别
     */
    public static void i(String... messages) {
        logToOutside("Level-I", messages);
    }

    /**
     * log异常级别
     */
    public static void e(String... messages) {
        logToOutside("Level-E", messages);
    }

    /**
     * 把log输出到外部
     */
    public static void logToOutside(String level, String... messages) {
        // For example, i("scan", "ok") builds "Level-I QN-BLE scan ok"; spaces go only between
        // messages, so none trails the last one.
        StringBuilder message = new StringBuilder();
        message.append(level).append(" ").append(TAG).append(" ");
        // With no messages, the result is the level and tag followed by a single space.
        for (int i = 0; i < messages.length; i++) {
            message.append(messages[i]);
            if (i < (messages.length - 1)) {
                message.append(" ");
            }
        }
        // Without a registered listener the message is built and then dropped; nothing is written
        // to Logcat here.
        QNExternalLogListener qnExternalLogListener = QNExternalLogManager.getInstance().getQnExternalLogListener();
        if (qnExternalLogListener != null) {
            qnExternalLogListener.onExternalLog(message.toString());
        }
    }
}
