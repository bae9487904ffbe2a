/*
 * Byte-to-number and hex helpers; the unsigned and hex ones pass straight to CodecUtils.
 */
package doah;

/**
 * Byte-array helpers of the decoders; multi-byte values are little-endian, as the frames send
 * them.
 */
public abstract class ByteArrayUtils {

    public static int unsignedByte(byte value) {
        return CodecUtils.unsignedByte(value);
    }

    public static int bytesToInt(byte[] bytes) {
        // Keeps only the low 32 bits, so bytes past the fourth are lost.
        return (int) bytesToLong(bytes);
    }

    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        // Walks from the last byte down, so bytes[0] ends lowest: {0x34, 0x12} gives 0x1234; an
        // empty array gives 0.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static String toHex(byte[] bytes) {
        return CodecUtils.toHexString(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return CodecUtils.toHexString(bytes);
    }
}
