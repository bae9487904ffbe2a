/*
 * Routes the WSP scale module's debug messages unchanged to QNBleLogger.innerD.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * WSP 秤模块的内部日志
 */
public final class QNWspLogger {

    private QNWspLogger() {
    }

    public static void innerD(String... messages) {
        QNBleLogger.innerD(messages);
    }
}
