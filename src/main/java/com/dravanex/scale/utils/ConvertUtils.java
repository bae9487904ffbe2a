/*
 * Byte conversion helpers for the scale module; two of them delegate to the blecenter
 * ConvertUtils.
 */
package com.dravanex.scale.utils;

/**
 * 秤模块的字节转换
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * 取 value 的低 count 个字节，高位在前
     */
    public static byte[] long2Bytes(long value, int count) {
        // For 0x1234 with count 2 this yields {0x12, 0x34}; count 3 gives {0x00, 0x12, 0x34}, and
        // count 0 gives an empty array.
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[count - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static int byte2Int(byte b) {
        return com.dravanex.struct.blecenter.utils.ConvertUtils.byte2Int(b);
    }

    public static String bytes2HexString(byte... bytes) {
        return com.dravanex.struct.blecenter.utils.ConvertUtils.bytes2HexString(bytes);
    }
}
