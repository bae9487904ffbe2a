/*
 * Parses a received byte array into the fields of the frame layout shown in the constructor. It
 * keeps a reference to the input array and a copy of the payload.
 */
package doac;

import java.util.Arrays;

public class Frame2 {
    private byte start;
    private byte command;
    private byte complement;
    private byte flags;
    private byte sequence;
    private int length;
    private byte[] payload;
    private byte checksum;

    private byte[] raw;

    public Frame2(byte[] data) {
        /*
        * frame structure
        <START> <CMD> <NOT CMD> <FLAGS> <SEQ> <LEN> <PAYLOAD (dep on len)> <CSUM>
        */
        if (data.length < 8) {
            throw new IllegalArgumentException("Frame too short: " + data.length);
        }
        this.raw = data;
        start = data[0];
        command = data[1];
        complement = data[2];
        flags = data[3];
        sequence = data[4];
        // The length is little-endian. The check keeps 7 + length below the array size, so the
        // payload copy and the checksum read stay in bounds: a 10-byte buffer allows a length of
        // up to 2, with the checksum at index 9.
        length = (data[5] & 0xFF) + ((data[6] & 0xFF) << 8);
        if (length > data.length - 8) {
            throw new IllegalArgumentException("Frame length " + length + " exceeds buffer size " + data.length);
        }
        payload = Arrays.copyOfRange(data, 7, 7 + length);
        checksum = data[7 + length];
    }

    public byte[] getRaw() {
        return raw;
    }

    public byte getCommand() {
        return command;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte getFlags() {
        return flags;
    }
}
