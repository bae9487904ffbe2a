package utils;

/** Number helpers of the wave decoders; a sample is a little-endian signed 16-bit pair. */
public abstract class NumberUtils {

    public static int unsignedByte(byte value) {
        return value & 0xFF;
    }

    public static short twoBytesToInt(byte low, byte high) {
        // The high byte keeps its sign: 0xFE, 0xFF gives -2.
        return (short) ((low & 0xFF) | (high << 8));
    }
}
