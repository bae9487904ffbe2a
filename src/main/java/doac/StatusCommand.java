/*
 * Builds the same -91-framed commands as QueryCommands: a command byte and its complement, a
 * sequence byte, a little-endian payload length in 5–6, the payload, and the ChecksumTable
 * checksum last. It keeps its own counter, so its sequence bytes run independently of
 * QueryCommands. Most builders send an empty payload and differ only in the command pair.
 * buildPayload, buildSetValue, buildDataFrame, buildIndexFrame and buildDateTime carry data. Only
 * some builders log the finished frame.
 */
package doac;

import doah.ByteArrayUtils;
import doah.DebugLog;
import model.TimeEncoder;

import java.util.Arrays;
import java.util.Date;

public abstract class StatusCommand {

    private static int counter;

    /**
     * Counts from 0 to 254, then returns to 0 instead of reaching 255.
     */
    private static void advanceCounter() {
        counter = (counter + 1 >= 255) ? 0 : counter + 1;
    }

    public static byte[] buildReply() {
        // An 8-byte frame with zero payload length. The checksum at 7 is computed while that byte
        // is still zero, and only then does the counter advance.
        byte[] packet = new byte[]{-91, -12, 11, 0, (byte) counter, (byte) 0, (byte) 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;
        advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildDateTime() {
        byte[] dateBytes = new TimeEncoder(new Date()).encode();
        // The encoded time length sets the frame size: 7 header bytes, the time, and the checksum
        // at index frameLen.
        int frameLen = dateBytes.length + 7;
        byte[] packet = new byte[frameLen + 1];
        packet[0] = -91;
        packet[1] = -20;
        packet[2] = 19;
        packet[3] = 0;
        packet[4] = (byte) counter;  /* sequence */
        packet[5] = (byte) (dateBytes.length & 0xFF);  /* length lo */
        packet[6] = (byte) ((dateBytes.length >> 8) & 0xFF);  /* length hi */
        for (int i = 0; i < dateBytes.length; i++) {
            packet[i + 7] = dateBytes[i];  /* copy DateFrame parts */
        }
        packet[frameLen] = ChecksumTable.tableChecksum(packet);
        advanceCounter();
        return packet;
    }

    /**
     * Only the low 8 bits of the data length go into byte 5, and byte 6 stays zero. For example, 3
     * data bytes give an 11-byte frame with the checksum at index 10.
     */
    public static byte[] buildPayload(byte[] data) {
        int len = data.length;
        byte[] packet = new byte[len + 8];
        packet[0] = -91;
        packet[1] = 10;
        packet[2] = -11;
        packet[3] = 0;
        packet[4] = (byte) counter;  /* sequence */
        packet[5] = (byte) len;  /* data length */
        packet[6] = 0;
        System.arraycopy(data, 0, packet, 7, len);
        packet[len + 7] = ChecksumTable.tableChecksum(packet);
        advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildVersion() {
        byte[] packet = new byte[]{-91, -30, 29, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;
        advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildSilent() {
        byte[] packet = new byte[]{-91, -31, 30, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        return packet;
    }

    public static byte[] buildLevel() {
        byte[] packet = new byte[]{-91, 7, -8, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        return packet;
    }

    public static byte[] buildQuery() {
        byte[] packet = new byte[]{-91, -18, 17, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildMode() {
        byte[] packet = new byte[]{-91, 8, -9, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();

        return packet;
    }

    public static byte[] buildInfo() {
        byte[] packet = new byte[]{-91, 9, -10, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildAck() {
        byte[] packet = new byte[]{-91, -29, 28, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildPing() {
        byte[] packet = new byte[]{-91, 3, -4, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();

        return packet;
    }

    public static byte[] buildStatus() {
        byte[] packet = new byte[]{-91, 0, -1, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildSetValue(int value) {
        // One payload byte holding the low 8 bits of value, with the checksum at 8; 300 is sent as
        // 44.
        byte[] packet = new byte[]{-91, 4, -5, 0, (byte) counter, 1, 0, (byte) value, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[packet.length - 1] = checksum;
        advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildDataFrame(byte[] param, int value) {
        // 28-byte frame: header, up to 16 parameter bytes, value, checksum
        byte[] packet = Arrays.copyOf(new byte[]{-91, -14, 13, 0, (byte) counter, 20, 0}, 28);
        System.arraycopy(param, 0, packet, 7, Math.min(param.length, 16));
        int valueOffset = 23;
        // Little-endian at 23–26, so 0x01020304 becomes 04 03 02 01.
        packet[valueOffset] = (byte) (value);
        packet[valueOffset + 1] = (byte) (value >> 8);
        packet[valueOffset + 2] = (byte) (value >> 16);
        packet[valueOffset + 3] = (byte) (value >> 24);
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[packet.length - 1] = checksum;
        advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildIndexFrame(int index) {
        // index is stored little-endian at 7–10, with the checksum at 11.
        byte[] packet = new byte[]{-91, -13, 12, 0, (byte) counter, 4, 0, (byte) index, (byte) (index >> 8), (byte) (index >> 16), (byte) (index >> 24), 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[packet.length - 1] = checksum;
        advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

}
