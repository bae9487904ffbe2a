/*
 * Builds packets in a layout different from the 0xA5 frames. Byte 0 is the sequence, byte 1 the
 * total length, byte 3 a command code, and the last byte a Checksums checksum taken while that
 * byte is still zero. The class has its own counter, read before advancing and wrapping from 254
 * to 0.
 */
package doac;

import codec.Checksums;
import model.SampleEntry;

import java.util.List;

public abstract class ConfigCommands {
    private static int sequence = 0;

    private static void advanceSequence() {
        sequence++;
        if (sequence >= 255) {
            sequence = 0;
        }
    }

    /**
     * Fixed 20-byte packet; bytes 6 to 18 stay zero.
     */
    public static byte[] buildSetMode(int mode) {
        byte[] data = new byte[20];
        data[0] = (byte) (sequence);
        data[1] = (byte) 20;
        data[2] = (byte) 0x00;
        data[3] = (byte) 0xB0;
        data[4] = (byte) mode;
        data[5] = 0;
        data[19] = (byte) Checksums.checksum(data);

        advanceSequence();

        return data;
    }

    /**
     * Each entry takes four bytes: the channel's low byte, the value times 100 as a big-endian
     * 16-bit number, and the mode. For example, 12.5 becomes 1250 = 0x04E2, sent as 0x04 then
     * 0xE2. Two entries give 6 + 8 = 14 bytes.
     */
    public static byte[] buildSampleList(List<SampleEntry> channelData) {
        int listLength = channelData.size();
        int dataLength = 1 + (listLength * 4);
        int packetLength = 5 + dataLength;
        byte[] data = new byte[packetLength];
        data[0] = (byte) sequence;
        data[1] = (byte) (packetLength);
        data[2] = (byte) 0x00;
        data[3] = (byte) 0xB2;
        data[4] = (byte) (listLength & 0xFF);
        for (int i = 0; i < listLength; i++) {
            data[(i * 4) + 5] = (byte) (channelData.get(i).channel.intValue() & 0xFF);
            data[(i * 4) + 6] = (byte) ((int)(channelData.get(i).value * 100.0) >> 8 & 0xFF);
            data[(i * 4) + 7] = (byte) ((int)(channelData.get(i).value * 100.0) & 0xFF);
            data[(i * 4) + 8] = (byte) channelData.get(i).mode.intValue();
        }
        data[packetLength - 1] = (byte) Checksums.checksum(data);

        advanceSequence();

        return data;
    }
}
