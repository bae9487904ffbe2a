/*
 * Wraps QNBleLogger so that each message array is prefixed with one tag, taken from the
 * constructor or left as QN-OTA when null is given.
 */
package com.dravanex.scale.ota.jieli;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNOtaLogger {
    /**
     * Default tag, replaced only when the constructor receives a non-null value.
     */
    private String tag = "QN-OTA";

    QNOtaLogger(String tag) {
        if (tag != null) {
            this.tag = tag;
        }
    }

    /**
     * Copies the messages into a new array that is one element longer, with the tag in slot 0, so
     * QNBleLogger receives the tag first.
     */
    private static String[] buildMsgWithTag(String namespace, String... msg) {
        String[] dMsg = new String[msg.length + 1];
        dMsg[0] = namespace;
        System.arraycopy(msg, 0, dMsg, 1, msg.length);
        return dMsg;
    }

    public void d(String... msg) {
        QNBleLogger.d(buildMsgWithTag(tag, msg));
    }

    public void e(String... msg) {
        QNBleLogger.e(buildMsgWithTag(tag, msg));
    }

    public void i(String... msg) {
        QNBleLogger.i(buildMsgWithTag(tag, msg));
    }

    public void innerD(String... msg) {
        QNBleLogger.innerD(buildMsgWithTag(tag, msg));
    }

    public void innerE(String... msg) {
        QNBleLogger.innerE(buildMsgWithTag(tag, msg));
    }

    public void innerI(String... msg) {
        QNBleLogger.innerI(buildMsgWithTag(tag, msg));
    }

}
