/*
 * Builds command frames in the same layout as CommandFrames2, but leaves the layout, complement
 * byte, length field and checksum to FrameBuilder, passing only a command byte, a sequence byte
 * and a payload. Most builders advance this class's own static counter before building, so the
 * first frame carries 1. buildRequestFileList, buildKey and buildTimestamp always send sequence 0
 * and leave the counter untouched.
 */
package doac;

import com.lepu.blepro.ext.er2.Er2Config;

import model.TimeEncoder;

import java.util.Date;

public abstract class ComposedCommands {
    private static int sequence = 0;

    /**
     * Wraps to 0 on reaching 255, so frames from this class carry sequence numbers 1..254 and then
     * 0.
     */
    private static void advanceSequence() {
        sequence++;
        if (sequence >= 255) {
            sequence = 0;
        }
    }

    public static byte[] buildStop() {
        advanceSequence();
        return buildFrame((byte) 0xE3, (byte) sequence, new byte[]{});
    }

    public static byte[] buildErase() {
        advanceSequence();
        return buildFrame((byte) 0xEE, (byte) sequence, new byte[]{});
    }

    public static byte[] buildPrepare() {
        advanceSequence();
        return buildFrame((byte) 0xE1, (byte) sequence, new byte[]{});
    }

    public static byte[] buildStartRecord() {
        advanceSequence();
        return buildFrame((byte) 3, (byte) sequence, new byte[]{});
    }

    public static byte[] buildQueryStatus() {
        advanceSequence();
        return buildFrame((byte) 0, (byte) sequence, new byte[]{});
    }

    public static byte[] buildFormat() {
        advanceSequence();
        return buildFrame((byte) 0xF1, (byte) sequence, new byte[]{});
    }

    public static byte[] buildRequestFileList() {
        return buildFrame((byte) 0xf4, (byte) 0, new byte[]{});
    }

    public static byte[] buildQueryTime() {
        advanceSequence();
        return buildFrame((byte) 0xE2, (byte) sequence, new byte[]{});
    }

    /**
     * The clock is read once here, and the payload length, and so the frame length, follows
     * whatever TimeEncoder.encode returns.
     */
    public static byte[] buildSyncTime() {
        TimeEncoder t = new TimeEncoder(new Date());
        advanceSequence();
        return buildFrame((byte) 0xEC, (byte) sequence, t.encode());
    }

    /**
     * The payload comes from ConfigPayload, built from the config's four values; a null config
     * throws before any frame is built.
     */
    public static byte[] buildConfig(Er2Config config) {
        advanceSequence();
        ConfigPayload payload = new ConfigPayload(config.isSoundOn(), config.getVector(), config.getMotionCount(), config.getMotionWindows());
        return buildFrame((byte) 0x04, (byte) sequence, payload.encode());
    }

    /**
     * Copies up to 16 key bytes and zero-fills the rest of the field (a 5-byte key gets 11 zero
     * bytes), then appends ts little-endian to make a 20-byte payload. Key bytes past the
     * sixteenth are dropped.
     */
    public static byte[] buildKey(byte[] key, int ts) {
        int keyLength = 16; // 16-byte key field followed by a 4-byte value
        byte[] payload = new byte[keyLength + 4];

        for (int i = 0; i < keyLength; i++) {
            if (i < key.length) {
                payload[i] = key[i];
            } else {
                payload[i] = (byte)0;
            }
        }

        payload[keyLength] = (byte) (ts & 0xFF);          // LSB
        payload[keyLength + 1] = (byte) ((ts >> 8) & 0xFF);
        payload[keyLength + 2] = (byte) ((ts >> 16) & 0xFF);
        payload[keyLength + 3] = (byte) ((ts >> 24) & 0xFF); // MSB

        return buildFrame((byte) 0xf2, (byte) 0, payload);
    }

    public static byte[] buildTimestamp(int ts) {
        byte[] payload = new byte[4];

        payload[0] = (byte) (ts & 0xFF);          // LSB
        payload[1] = (byte) ((ts >> 8) & 0xFF);
        payload[2] = (byte) ((ts >> 16) & 0xFF);
        payload[3] = (byte) ((ts >> 24) & 0xFF); // MSB

        return buildFrame((byte) 0xf3, (byte) 0, payload);
    }

    /**
     * Calls the builder in the order it needs: command (which also sets the complement), sequence,
     * payload, then build. Without the build call, getFrame would return null.
     */
    private static byte[] buildFrame(byte command, byte sequence, byte[] payload) {
        FrameBuilder frameBuilder = new FrameBuilder();
        frameBuilder.setCommand(command);
        frameBuilder.setSequence(sequence);
        frameBuilder.setPayload(payload);
        frameBuilder.build();
        return frameBuilder.getFrame();
    }
}
