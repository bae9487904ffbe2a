/*
 * Fills a 256-entry CRC-8 lookup table once, then runs the CRC over every byte of a frame except
 * the last, which the frame builders keep free for the result.
 */
package doac;

public abstract class ChecksumTable {

    // CRC-8 with the polynomial x^8 + x^2 + x + 1 (0x07), one entry per byte value
    private static final char[] table = new char[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1;
            }
            table[i] = (char) (crc & 0xFF);
        }
    }

    public static byte tableChecksum(byte[] data) {
        if (data == null || data.length == 0) {
            return 0;
        }
        byte result = 0;
        // The loop stops before the final byte, the checksum slot; e.g. {0x01, 0x00} gives
        // table[0x01] = 0x07, and a one-byte array yields 0.
        for (int i = 0; i < data.length - 1; i++) {
            result = (byte)table[(result ^ data[i]) & 0xFF];
        }
        return result;
    }

}
