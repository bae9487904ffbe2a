/*
 * Builds short frames laid out as: -91 (0xA5), a command byte and its bitwise complement, a zero,
 * a sequence byte, a little-endian payload length in bytes 5–6, the payload, and a trailing
 * ChecksumTable checksum. Each builder stamps the current counter and then advances it, so call
 * order decides each frame's sequence byte.
 */
package doac;

import doah.ByteArrayUtils;
import doah.DebugLog;
import model.TimeEncoder;

import java.util.Arrays;
import java.util.Date;

public abstract class QueryCommands {

    private static int counter;

    /**
     * Cycles from 0 to 254. When the next value would reach 255 it resets, so 254 is followed by
     * 0.
     */
    private static void advanceCounter() {
        counter = (counter + 1 >= 255) ? 0 : counter + 1;
    }

    public static byte[] buildReadC() {
        byte[] packet = new byte[]{-91, -12, 11, 0, (byte) counter, 0, 0, 0};
        // The checksum is computed while its own slot, the last byte, is still zero. The counter
        // advances only after the sequence byte is in place.
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }


    public static byte[] buildReadA() {
        byte[] packet = new byte[]{-91, -29, 28, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildSilentA() {
        byte[] packet = new byte[]{-91, -31, 30, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        return packet;
    }

    public static byte[] buildReadD() {
        byte[] packet = new byte[]{-91, -30, 29, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildReadB() {
        byte[] packet = new byte[]{-91, -15, 14, 0, (byte) counter, 0, 0, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[7] = checksum;advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

    public static byte[] buildFlagged() {
        // Payload length 1 with the single byte 125, so the checksum sits at index 8.
        byte[] packet = new byte[]{-91, 3, -4, 0, (byte) counter, 1, 0, 125, 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[8] = checksum;advanceCounter();
        return packet;
    }

    public static byte[] buildDateFrame() {
        byte[] dateTime = new TimeEncoder(new Date()).encode();
        // The frame size follows TimeEncoder's output: 7 header bytes plus the encoded time, with
        // one more for the checksum at index frameLen.
        int frameLen = dateTime.length + 7;
        byte[] packet = new byte[frameLen + 1];
        packet[0] = -91;
        packet[1] = -20;
        packet[2] = 19;
        packet[3] = 0;
        packet[4] = (byte) counter;  /* sequence */
        packet[5] = (byte) (dateTime.length & 0xFF);  /* length lo */
        packet[6] = (byte) ((dateTime.length >> 8) & 0xFF);  /* length hi */
        for (int i = 0; i < dateTime.length; i++) {
            packet[i + 7] = dateTime[i];  /* copy DateFrame parts */
        }
        packet[frameLen] = ChecksumTable.tableChecksum(packet);
        advanceCounter();
        return packet;
    }

    public static byte[] buildDataFrame(byte[] param, int value) {
        // 28-byte frame: header, up to 16 parameter bytes, value, checksum
        byte[] packet = Arrays.copyOf(new byte[]{-91, -14, 13, 0, (byte) counter, 20, 0}, 28);
        System.arraycopy(param, 0, packet, 7, Math.min(param.length, 16));
        int valueOffset = 23;
        // The value is stored little-endian at 23–26, so 0x01020304 becomes 04 03 02 01.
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
        // A 4-byte payload holds index little-endian at 7–10, with the checksum at 11.
        byte[] packet = new byte[]{-91, -13, 12, 0, (byte) counter, 4, 0, (byte) index, (byte) (index >> 8), (byte) (index >> 16), (byte) (index >> 24), 0};
        byte checksum = ChecksumTable.tableChecksum(packet);
        packet[packet.length - 1] = checksum;
        advanceCounter();
        DebugLog.log(ByteArrayUtils.toHexString(packet));
        return packet;
    }

}
