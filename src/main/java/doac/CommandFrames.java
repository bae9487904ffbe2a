/*
 * Builds two families of command frames as byte arrays. Frames from buildFrame start 0xAA 0x01,
 * carry a command and length byte, and end in an XOR check. The build* methods make 0xA5 frames:
 * the command byte, its bitwise complement, a zero, a sequence number, a little-endian 16-bit
 * payload length, the payload and a CRC-8 from ChecksumTable. Every 0xA5 builder shares the static
 * sequence, stamping the current value and then advancing it, so call order decides the numbers
 * the frames carry. Most of them also log the finished frame in hex.
 */
package doac;

import doah.ByteArrayUtils;
import doah.DebugLog;
import model.TimeEncoder;
import java.util.Date;

public abstract class CommandFrames {

    /**
     * An empty payload gives the 5-byte frame AA 01 D4 00 D5, whose check is 0x01 ^ 0xD4 ^ 0x00.
     */
    public static byte[] queryStatus() {
        return buildFrame(0xD4, new byte[0]);
    }

    public static byte[] queryMode() {
        return buildFrame(0xD5, new byte[0]);
    }

    public static byte[] queryConfig() {
        return buildFrame(0xD3, new byte[0]);
    }

    public static byte[] clearCounters() {
        // Three zero data bytes make an 8-byte frame with length byte 3.
        return buildFrame(0xD1, new byte[]{0x00, 0x00, 0x00});
    }

    public static byte[] setDate() {
        Date now = new Date();
        DateUtils.DateFields df = new DateUtils.DateFields(now);
        // The year is sent as its offset from 2000 in a single byte.
        byte year = (byte)(df.year() - 2000);
        byte[] data = new byte[]{
            year,
            (byte)df.month(),
            (byte)df.day(),
            (byte)df.hour(),
            (byte)df.minute()
        };
        return buildFrame(0xD2, data);
    }

    /**
     * Layout is 0xAA, 0x01, command, payload length, payload, checksum, so the frame is 5 bytes
     * longer than the payload, and the single length byte matches only payloads up to 255 bytes.
     */
    private static byte[] buildFrame(int cmd, byte[] data) {
        int size = 5 + data.length;
        byte[] frame = new byte[size];
        frame[0] = (byte)0xAA;
        frame[1] = 0x01;
        frame[2] = (byte)cmd;
        frame[3] = (byte)data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        // The checksum slot is still zero here, and xorChecksum skips it in any case.
        byte checksum = xorChecksum(frame);
        frame[frame.length - 1] = checksum;
        return frame;
    }

    /**
     * Starts from byte 1 and XORs bytes 2 through the second-to-last, so neither the 0xAA start
     * byte nor the trailing checksum slot counts; arrays shorter than 2 bytes throw.
     */
    public static byte xorChecksum(byte[] data) {
        byte checksum = data[1];
        for (int i = 2; i < data.length - 1; i++) {
            checksum ^= data[i];
            checksum &= 0xFF;
        }
        return checksum;
    }

    /**
     * Sequence number stamped into byte 4 of each 0xA5 frame; advanceSequence keeps it in 0..254.
     */
    private static int sequence = 0;

    private static void advanceSequence() {
        sequence++;
        // Wraps at 255 rather than 256, so after 254 the next value is 0 and 255 never appears.
        if (sequence >= 255) {
            sequence = 0;
        }
    }

    /**
     * One payload byte: the length field 01 00 sits at bytes 5-6 and the mode at byte 7, giving a
     * 9-byte frame.
     */
    public static byte[] buildSetMode(int mode) {
        byte[] frame = new byte[9];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x04;
        frame[2] = (byte) 0xFB; // complement of 0x04
        frame[3] = (byte) 0x00;
        frame[4] = (byte) sequence;
        frame[5] = (byte) 0x01;
        frame[6] = (byte) 0x00;
        frame[7] = (byte) mode;
        // CRC-8 over bytes 0 to 7; tableChecksum skips the last index, so filling that slot
        // afterwards does not alter the result.
        frame[8] = ChecksumTable.tableChecksum(frame);

        // The sequence advances only after the frame is stamped, so this frame carries the value
        // from before the increment.
        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    /**
     * Same 8-byte no-payload layout as the other fixed 0xA5 frames: header, sequence, zero length
     * 00 00, then the CRC.
     */
    public static byte[] buildErase() {
        byte[] data = new byte[8];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0xEE;
        data[2] = (byte) 0x11;
        data[3] = (byte) 0x00;
        data[4] = (byte) sequence;
        data[5] = (byte) 0x00;
        data[6] = (byte) 0x00;
        data[7] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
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

        DebugLog.log(ByteArrayUtils.toHex(frame));
        return frame;
    }

    /**
     * Unlike most builders here, this one does not log the frame.
     */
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

    public static byte[] buildQueryFileList() {
        byte[] data = new byte[8];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x00;
        data[2] = (byte) 0xff;
        data[3] = (byte) 0x00;
        data[4] = (byte) sequence;
        data[5] = (byte) 0x00;
        data[6] = (byte) 0x00;
        data[7] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
    }

    /**
     * Builds without logging, like buildPrepare.
     */
    public static byte[] buildReset() {
        byte[] data = new byte[8];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x06;
        data[2] = (byte) 0xF9;
        data[3] = (byte) 0x00;
        data[4] = (byte) sequence;
        data[5] = (byte) 0x00;
        data[6] = (byte) 0x00;
        data[7] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        return data;
    }

    public static byte[] buildQueryDeviceInfo() {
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

    public static byte[] buildStop() {
        byte[] frame = new byte[8];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0xE3;
        frame[2] = (byte) 0x1C;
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
        byte[] data = new byte[8];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0xE2;
        data[2] = (byte) 0x1D;
        data[3] = (byte) 0x00;
        data[4] = (byte) sequence;
        data[5] = (byte) 0x00;
        data[6] = (byte) 0x00;
        data[7] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
    }

    /**
     * The payload comes from TimeEncoder.encode, so the frame is 8 bytes plus however many bytes
     * that returns.
     */
    public static byte[] buildSyncTime() {
        TimeEncoder t = new TimeEncoder(new Date());
        byte[] data = t.encode();
        byte[] result = new byte[8 + data.length];
        result[0] = (byte) 0xA5;
        result[1] = (byte) 0xEC;
        result[2] = (byte) 0x13;
        result[3] = (byte) 0x00;
        result[4] = (byte) sequence;
        // The length is split little-endian across bytes 5 and 6; e.g. a 6-byte payload gives 06
        // 00.
        result[5] = (byte) (data.length & 0xFF);
        result[6] = (byte) ((data.length >> 8) & 0xFF);
        // The payload occupies bytes 7 through length+6, which leaves exactly the last byte for
        // the CRC.
        for (int i = 0; i < data.length; i++) {
            result[i + 7] = data[i];
        }
        result[result.length - 1] = ChecksumTable.tableChecksum(result);

        advanceSequence();

        return result;
    }

    /**
     * Null data throws at the allocation, before anything is built, so the sequence is not
     * advanced.
     */
    public static byte[] buildWriteData(byte[] data) {
        byte[] result = new byte[8 + data.length];
        result[0] = (byte)0xA5;
        result[1] = (byte)0x0A;
        result[2] = (byte)0xF5;
        result[3] = (byte)0x00;
        result[4] = (byte) sequence;
        // Only the low byte of the length is written and byte 6 stays zero, so the field equals
        // data.length only for payloads up to 255 bytes.
        result[5] = (byte)data.length;
        result[6] = (byte)0x00;

        System.arraycopy(data, 0, result, 7, data.length);

        result[result.length - 1] = ChecksumTable.tableChecksum(result);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(result));
        return result;
    }

    public static byte[] buildUnlock() {
        byte[] data = new byte[8];
        data[0] = (byte)0xA5;
        data[1] = (byte)0x07;
        data[2] = (byte)0xF8;
        data[3] = (byte)0x00;
        data[4] = (byte) sequence;
        data[5] = (byte)0x00;
        data[6] = (byte)0x00;
        data[7] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
    }

    /**
     * The frame is 28 bytes: 7 header bytes, a 16-byte field, a 4-byte value and the CRC.
     */
    public static byte[] buildAuth(byte[] input, int ts) {
        int durationBytesCount = 4;
        byte[] data = new byte[7 + 16 + durationBytesCount + 1];

        data[0] = (byte)0xA5;
        data[1] = (byte)0xF2;
        data[2] = (byte)0x0D;
        data[3] = (byte)0x00;
        data[4] = (byte) sequence;
        data[5] = (byte)20; // len of data
        data[6] = (byte)0x00;

        // Input longer than 16 bytes is cut to its first 16. Null input throws here, after the
        // header is filled but before the sequence advances.
        int length = Math.min(input.length, 16);

        // copied into a 0-padded 16-byte field
        System.arraycopy(input, 0, data, 7, length);

        // 4-byte little-endian value
        data[7 + 16] = (byte) (ts);
        // The remaining three bytes complete the value; e.g. ts 0x12345678 yields 78 56 34 12 at
        // bytes 23 to 26.
        data[7 + 16 + 1] = (byte) (ts >> 8);
        data[7 + 16 + 2] = (byte) (ts >> 16);
        data[7 + 16 + 3] = (byte) (ts >> 24);

        data[data.length - 1] = ChecksumTable.tableChecksum(data);

        advanceSequence();

        DebugLog.log(ByteArrayUtils.toHex(data));
        return data;
    }

    /**
     * 12-byte frame: the header, a 4-byte payload at bytes 7-10, and the CRC at byte 11.
     */
    public static byte[] buildSetTimestamp(int ts) {
        byte[] data = new byte[12];

        data[0] = (byte)0xA5;
        data[1] = (byte)0xF3;
        data[2] = (byte)0x0C;
        data[3] = (byte)0x00;
        data[4] = (byte) sequence;
        data[5] = (byte)4; // len of data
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
