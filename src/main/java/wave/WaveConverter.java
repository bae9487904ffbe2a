package wave;

/** Converts a wave sample (little-endian pair) to millivolts, as DataResponse.WaveData does. */
public abstract class WaveConverter {

    public static float convert(byte low, byte high) {
        // FF 7F marks a sample with no value
        if (low == (byte) 0xFF && high == 0x7F) {
            return 0;
        }
        // low & 0xFF stops sign extension and the short cast keeps 16 bits, so FF FF reads as -1.
        short sample = (short) ((low & 0xFF) | (high << 8));
        // Worked number: bytes 00 01 give sample 256, and 256 * 1806.3 / 732119.04 is about
        // 0.6316.
        return (float) (sample * 1806.3000000000002 / 732119.04);
    }
}
