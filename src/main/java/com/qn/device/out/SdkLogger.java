/*
 * Single shared logger, reached through Log because the constructor is private; each level passes
 * its messages unchanged to the matching QNBleLogger call.
 */
package com.qn.device.out;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * 接收器日志，转交 QNBleLogger 输出到外部日志监听
 */
public final class SdkLogger {

    public static final SdkLogger Log = new SdkLogger();

    private SdkLogger() {
    }

    public void log(String... messages) {
        QNBleLogger.d(messages);
    }

    public void info(String... messages) {
        QNBleLogger.i(messages);
    }

    public void error(String... messages) {
        QNBleLogger.e(messages);
    }
}
