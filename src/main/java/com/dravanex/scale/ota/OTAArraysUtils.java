package com.dravanex.scale.ota;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

/**
 * byte[]的工具类
 */
public final class OTAArraysUtils {

    private OTAArraysUtils() {
    }

    /**
     * 该方法将包含字节的数组转换为十六进制格式的字符串.
     * <pre>
     * bytesToHexString([0x55, 0x03, 0x03], " ")  = "55 03 03"
     * bytesToHexString([0x06, 0xa0, 0x00], " ")  = "06 A0 00"
     * bytesToHexString([0x81, 0x23, 0x04], " ")  = "81 23 04"
     * </pre>
     *
     * @param bytes     the byte array
     * @param separator the char sequence used to separate hex byte value
     * @return the string created from byte array
     */
    public static String bytesToHexString(byte[] bytes, String separator) {
        // Null or empty input gives "". A separator that is blank after trimming, including " ",
        // is never appended, so the bytes run together as "550303".
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        Formatter formatter = new Formatter(s);
        formatter.format("%02X", bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            if (separator != null && !separator.trim().isEmpty()) {
                s.append(separator);
            }
            formatter.format("%02X", bytes[i]);
        }
        formatter.flush();
        formatter.close();
        return s.toString();
    }

    /**
     * 该方法将byte数组中的一部分转换为整数值
     *
     * @param bytes the bytes
     * @param start the start index
     * @return the integer value from four bytes
     */
    public static int bytesToInt(byte[] bytes, int start) {
        // Four bytes are read from start; if fewer than four remain from start, 0 is returned.
        if (bytes.length - start < 4) {
            return 0;
        }
        // Little-endian: bytes[start] is the lowest byte, for example [0x01, 0x02, 0x00, 0x00]
        // gives 0x0201 = 513.
        return bytes[start] & 0xFF | (bytes[start + 1] & 0xFF) << 8 | (bytes[start + 2] & 0xFF) << 16 | (bytes[start + 3] & 0xFF) << 24;
    }

    /**
     * 返回一个byte数组的列表，包含数组元素的字符串，这些元素被逗号和空格分隔,并且用方括号括起来
     *
     * @param bytes the array contains elements
     * @return the string that representing the array of bytes
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        int iMax = bytes.length - 1;
        if (iMax == -1) {
            return "[]";
        }

        // Six chars per element fits the widest entry, ", -128". Bytes print as signed decimals,
        // so 0xFF shows as -1.
        StringBuilder b = new StringBuilder(bytes.length * 6);
        b.append('[').append(bytes[0]);
        for (int i = 1; i <= iMax; i++) {
            b.append(", ").append(bytes[i]);
        }
        return b.append(']').toString();
    }

    /**
     * 此方法通过使用指定的字符集解码指定的字节数组构造一个新的String
     *
     * @param bytes   the source bytes
     * @param charset the character set value
     * @return the string from source bytes
     * @throws UnsupportedEncodingException if charset is not support
     */
    public static String bytesToString(byte[] bytes, String charset) throws UnsupportedEncodingException {
        return new String(bytes, charset);
    }

    /**
     * 判断两个byte数组是否相等
     */
    public static boolean equals(byte[] array1, byte[] array2) {
        // The same reference, including both null, counts as equal.
        if (array1 == array2) {
            return true;
        }

        if (array1 == null || array2 == null || array1.length != array2.length) {
            return false;
        }

        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将十六进制字符串转换为byte数组
     */
    public static byte[] hexToBytes(String hexString) {
        // A single digit is padded, so "A" becomes [0x0A]. Each later pair of chars becomes one
        // byte.
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        int j = hexString.length() / 2;
        byte[] bytes = new byte[j];
        for (int i = 0; i < j; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 翻转byte数组
     *
     * @param input the input
     * @return the reversed byte array
     */
    public static byte[] reverse(byte[] input) {
        if (input == null) {
            return null;
        }

        // Builds a new array and leaves input unchanged; an empty input gives an empty array.
        int i = 0;
        int j = input.length;
        byte[] out = new byte[j];
        while (--j >= 0) {
            out[j] = input[i];
            i++;
        }
        return out;
    }

    /**
     * Swaps in place between the inclusive indices i and j and returns the same array. Nothing
     * happens when i >= j.
     */
    public static byte[] reverse(byte[] array, int i, int j) {
        while (i < j) {
            byte b = array[j];
            array[j] = array[i];
            array[i] = b;
            i++;
            j--;
        }
        return array;
    }
}
