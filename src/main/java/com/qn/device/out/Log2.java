/*
 * Singleton facade that forwards info and error lines, as varargs, to QNBleLogger.
 */
package com.qn.device.out;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * 接收器日志，转交 QNBleLogger 输出到外部日志监听
 */
public final class Log2 {

    public static final Log2 INSTANCE = new Log2();

    private Log2() {
    }

    /**
     * QNBleApi passes its tag as the first element, followed by the message.
     */
    public void info(String... messages) {
        QNBleLogger.i(messages);
    }

    public void error(String... messages) {
        QNBleLogger.e(messages);
    }
}
