/*
 * Builds outgoing command frames by writing every byte by hand. Each frame has start byte 0xA5, a
 * command byte and its bitwise complement, a zero flags byte, the current sequence number, a
 * little-endian payload length, the payload, and a trailing ChecksumTable checksum. All builders
 * share one static sequence counter; each writes the counter into byte 4 and then advances it, so
 * consecutive calls to any of these methods get consecutive numbers.
 */
package doac;

import doah.ByteArrayUtils;
import doah.DebugLog;
import model.TimeEncoder;

import java.util.Date;

public abstract class CommandFrames2 {
    /**
     * Shared by every builder in this class and reset only by wrap-around; it is separate from the
     * counters in ComposedCommands and ConfigCommands.
     */
    private static int sequence = 0;

    /**
     * Keeps the sequence in 0..254: after a frame sent with 254 the counter reaches 255, hits the
     * limit and becomes 0, so 255 is never sent.
     */
    private static void advanceSequence() {
        sequence++;
        if (sequence >= 255) {
            sequence = 0;
        }
    }

    /**
     * Eight-byte frame with no payload: length bytes 5 and 6 are both zero, so the checksum sits
     * at index 7.
     */
    public static byte[] buildStop() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xE3;
        frame[2] = (byte) 0x1C;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        // The checksum is taken over the whole array while index 7 is still zero. The sequence
        // advances only afterwards, so byte 4 holds the value from before the increment.
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    public static byte[] buildErase() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xEE;
        frame[2] = (byte) 0x11;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    public static byte[] buildFormat() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) 0x0E;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    public static byte[] buildPrepare() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xE1;
        frame[2] = (byte) 0x1E;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        return frame;
    }

    public static byte[] buildPing() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x09;
        frame[2] = (byte) 0xF6;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        return frame;
    }

    /**
     * Nine bytes, because the length field is 1 and the single payload byte 0x7D sits at index 7,
     * which pushes the checksum to index 8.
     */
    public static byte[] buildSetFlag() {
        byte[] frame = new byte[9];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x03;
        frame[2] = (byte) 0xFC;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x01;
        frame[6] = (byte) 0x00;
        frame[7] = (byte) 0x7D; // 125 / 0x7D
        frame[8] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        return frame;
    }

    /**
     * Uses command 0x00, the byte ComposedCommands sends from buildQueryStatus, with the same
     * empty-payload layout.
     */
    public static byte[] buildQueryFileList() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x00;
        frame[2] = (byte) 0xff;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    public static byte[] buildClear() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xF4;
        frame[2] = (byte) 0x0B;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    public static byte[] buildQueryTime() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xE2;
        frame[2] = (byte) 0x1D;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x00;
        frame[6] = (byte) 0x00;
        frame[7] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    /**
     * The payload is the current clock time as encoded by TimeEncoder, so the frame length follows
     * its output. A 7-byte encoding gives a 15-byte frame: bytes 5 and 6 are 0x07 and 0x00, the
     * data fills indices 7 to 13, and the checksum lands at 14.
     */
    public static byte[] buildSyncTime() {
        TimeEncoder t = new TimeEncoder(new Date());
        byte[] data = t.encode();
        byte[] frame = new byte[8 + data.length];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xEC;
        frame[2] = (byte) 0x13;
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) (data.length & 0xFF);
        frame[6] = (byte) ((data.length >> 8) & 0xFF);
        for (int i = 0; i < data.length; i++) {
            frame[i + 7] = data[i];
        }
        frame[frame.length - 1] = ChecksumTable.tableChecksum(frame);

        advanceSequence();

        return frame;
    }

    /**
     * Three payload bytes: a 0/1 sound flag, then minutes and interval. Each is cast to a byte, so
     * only the low 8 bits survive (300 becomes 44). The 11-byte total puts the checksum at index
     * 10.
     */
    public static byte[] buildSetRecordConfig(boolean sound, int minutes, int interval) {
        byte[] data = new byte[11];

        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x04;
        data[2] = (byte) 0xFB;
        data[3] = (byte) 0x00;
        data[4] = (byte) sequence;
        data[5] = (byte) 0x03;
        data[6] = (byte) 0x00;
        if (sound) {
            data[7] = (byte) 0x01;
        } else {
            data[7] = (byte) 0x00;
        }

        data[8] = (byte) minutes;
        data[9] = (byte) interval;
        data[10] = ChecksumTable.tableChecksum(data);

        advanceSequence();
        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
    }

    /**
     * Sends a 16-byte key field and a 4-byte value, so the declared payload length is 20 (0x14)
     * and the frame is 28 bytes. A key shorter than 16 bytes leaves the rest of the field zero
     * from array creation, and a longer key is cut to its first 16 bytes. A null key throws
     * NullPointerException at input.length.
     */
    public static byte[] buildSetKey(byte[] input, int ts) {
        int durationBytesCount = 4;
        byte[] data = new byte[7 + 16 + durationBytesCount + 1];

        data[0] = (byte) 0xA5;
        data[1] = (byte) 0xF2;
        data[2] = (byte) 0x0D;
        data[3] = (byte) 0x00;
        data[4] = (byte) sequence;
        data[5] = (byte) 0x14; // len of data
        data[6] = (byte) 0x00;

        int length = Math.min(input.length, 16);

        // copied into a 0-padded 16-byte field
        System.arraycopy(input, 0, data, 7, length);

        // 4-byte little-endian value
        data[7 + 16] = (byte) (ts);
        data[7 + 16 + 1] = (byte) (ts >> 8);
        data[7 + 16 + 2] = (byte) (ts >> 16);
        data[7 + 16 + 3] = (byte) (ts >> 24);

        data[data.length - 1] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
    }

    /**
     * Twelve-byte frame whose 4-byte payload is ts in little-endian order. For example, ts
     * 0x12345678 gives bytes 0x78, 0x56, 0x34, 0x12 at indices 7 to 10, and a negative ts is sent
     * as its two's-complement bits.
     */
    public static byte[] buildSetTimestamp(int ts) {
        byte[] data = new byte[12];

        data[0] = (byte)0xA5;
        data[1] = (byte)0xF3;
        data[2] = (byte)0x0C;
        data[3] = (byte)0x00;
        data[4] = (byte) sequence;
        data[5] = (byte)0x04; // len of data
        data[6] = (byte)0x00;

        // 4-byte little-endian value
        data[7] = (byte) (ts);
        data[8] = (byte) (ts >> 8);
        data[9] = (byte) (ts >> 16);
        data[10] = (byte) (ts >> 24);

        data[11] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
    }
}
