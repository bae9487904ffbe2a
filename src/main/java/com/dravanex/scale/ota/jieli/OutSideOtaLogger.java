/*
 * Prefixes each message with the tag EVENT_UPGRADE and writes it through QNBleLogger's error
 * level.
 */
package com.dravanex.scale.ota.jieli;

import com.dravanex.qnble.utils.QNBleLogger;

public class OutSideOtaLogger {
    public static void log(String... msg) {
        String[] finalMsg = new String[msg.length + 1];
        finalMsg[0] = "EVENT_UPGRADE";
        System.arraycopy(msg, 0, finalMsg, 1, msg.length);
        QNBleLogger.e(finalMsg);
    }
}
