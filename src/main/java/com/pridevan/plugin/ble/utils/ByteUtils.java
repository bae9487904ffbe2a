package com.pridevan.plugin.ble.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Byte helpers of the device protocols: unsigned values, hex text and packet splitting.
 */
public final class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    public static int toUnsigned(byte b) {
        // Masks off the sign: byte -1 gives 255.
        return b & 0xFF;
    }

    /** Upper-case hex without separators; null gives "null". */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops the sign bits: 0xAB, stored as -85, gives "AB".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** Reads hex text, spaces and colons ignored; null for odd length or a non-hex digit. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Only spaces and colons are dropped; any other separator fails as a non-hex digit and
        // gives null.
        String text = hex.replace(" ", "").replace(":", "");
        if (text.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[text.length() / 2];
        // An empty string gives an empty array, not null.
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // Example: '3' and 'f' give (3 << 4) | 15 = 0x3F; lower-case digits are accepted.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** The bytes as UTF-8 text, trimmed; null gives null. */
    public static String toText(byte[] data) {
        // trim also strips zero bytes at either end, since they sort below a space.
        return data == null ? null : new String(data, StandardCharsets.UTF_8).trim();
    }

    /** The bytes before the first zero byte, as a C string ends there. */
    public static byte[] convertBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // Without a zero byte the whole array is copied; a zero at index 0 gives an empty array.
        // The result is always a new array.
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return Arrays.copyOf(data, end);
    }

    /** Pieces of at most size bytes, in order; null or empty data gives null. */
    public static ArrayList<byte[]> split(byte[] data, int size) {
        // A size of zero or less also gives null, which keeps the loop from never ending.
        if (data == null || data.length == 0 || size <= 0) {
            return null;
        }
        ArrayList<byte[]> list = new ArrayList<>();
        for (int i = 0; i < data.length; i += size) {
            // Example: 45 bytes at size 20 give pieces of 20, 20 and 5 bytes.
            list.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        return list;
    }
}
