/*
 * Formats bytes and UUIDs as short text for logs.
 */
package com.dravanex.qnble.utils;

import java.util.Locale;
import java.util.UUID;

public class TransUtil {

    /**
     * For example, {0x0A, (byte) 0xFF} gives "0A FF"; negative bytes print in their unsigned
     * two-digit form, and null or empty input gives "".
     */
    public static String bytes2HexString(byte... value) {
        if (value == null || value.length == 0) {
            return "";
        }
        StringBuilder strB = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            strB.append(String.format("%02X", value[i]));
            if (i < value.length - 1) {
                strB.append(" ");
            }
        }
        return strB.toString();
    }

    public static void logReceiveBroadcastData(String tag, byte[] data) {
        if (data == null || data.length == 0) {
            QNBleLogger.i(tag, "   收到: null");
        } else {
            QNBleLogger.i(tag, "   收到: " + bytes2HexString(data));
        }
    }

    /**
     * Takes characters 4 to 7 of the 36-character form, so 0000180f-0000-1000-8000-00805f9b34fb
     * gives "180F".
     */
    public static String uuidClip(UUID uuid) {
        try {
            return uuid.toString().substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception e) {
            return uuid.toString();
        }
    }
}
