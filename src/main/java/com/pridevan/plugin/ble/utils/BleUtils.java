package com.pridevan.plugin.ble.utils;

import android.os.Build;

import com.pridevan.plugin.ble.link.gatt.CharacteristicAction;

import java.util.UUID;

/**
 * Address, key and UUID text helpers.
 */
public final class BleUtils {
    /**
     * Tail of the Bluetooth base UUID, in the lower case that UUID.toString produces.
     */
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    private BleUtils() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * "aabbccddeeff" or "aa:bb:cc:dd:ee:ff" gives "AA:BB:CC:DD:EE:FF"; anything else gives null.
     */
    public static String normalizeMac(String mac) {
        if (mac == null) {
            return null;
        }
        // Upper-cased before the check, so lower-case input is accepted.
        String bare = mac.replace(":", "").toUpperCase();
        if (!bare.matches("[0-9A-F]{12}")) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            sb.append(i == 0 ? "" : ":").append(bare, i, i + 2);
        }
        return sb.toString();
    }

    /** Key of one pushed setting: the command in hex and the bare device address. */
    public static String createMsgKey(int cmd, String mac) {
        // For example, cmd 10 and "aa:bb:cc:dd:ee:ff" give "0A-AABBCCDDEEFF". A null mac throws.
        return String.format("%02X-%s", cmd, mac.replace(":", "").toUpperCase());
    }

    /**
     * A UUID on the Bluetooth base gives its four upper-case digits ("2A23"); any other UUID its
     * full upper-case text. Null gives null.
     */
    public static String formatUuid(UUID uuid) {
        if (uuid == null) {
            return null;
        }
        String text = uuid.toString();
        // UUID.toString always gives lower-case text, so the prefix and tail compare as written.
        if (text.startsWith("0000") && text.endsWith(BASE_UUID_TAIL)) {
            return text.substring(4, 8).toUpperCase();
        }
        return text.toUpperCase();
    }

    public static String actionToString(CharacteristicAction action) {
        return action == null ? "null" : action.name();
    }
}
