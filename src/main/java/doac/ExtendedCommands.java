/*
 * Builds 0xAA 0x55 frames that carry an outer command, a length, an inner command, a payload and a
 * checksum from ProtocolUtils.ChecksumUtils. Each public method chooses the command pair and
 * payload and calls buildFrame.
 */
package doac;

import java.util.Date;

public abstract class ExtendedCommands {

    public static byte[] setFlag(int type, boolean enabled) {
        int cmd = 0x0F;
        int sub = 0x84;

        // Type 0 keeps 0x0F/0x84, 1 gives 0x0F/0x85, 2 gives 0x2D/0x84 and 3 gives 0x2D/0x83; any
        // other type falls back to the defaults 0x0F/0x84.
        switch (type) {
            case 0:
                sub = 0x84;
                break;
            case 1:
                sub = 0x85;
                break;
            case 2:
                cmd = 0x2D;
                break;
            case 3:
                cmd = 0x2D;
                sub = 0x83;
                break;
        }

        // The flag is sent as a single byte, 1 or 0.
        byte value = enabled ? (byte)1 : (byte)0;
        return buildFrame(cmd, sub, new byte[]{value});
    }

    public static byte[] queryFirmware() {
        return buildFrame(0xF0, 0x83, new byte[0]);
    }

    public static byte[] queryModel() {
        return buildFrame(0xF0, 0x81, new byte[0]);
    }

    public static byte[] queryAux() {
        return buildFrame(0xF0, 0x82, new byte[0]);
    }

    public static byte[] sendDate() {
        Date now = new Date();
        DateUtils.DateFields df = new DateUtils.DateFields(now);
        byte[] payload = df.toBytes();
        return buildFrame(0x0F, 0x87, payload);
    }

    public static byte[] queryTemperature() {
        return buildFrame(0xF0, 0x84, new byte[0]);
    }

    public static byte[] setBrightness(int level) {
        return buildFrame(0xF0, 0x85, new byte[]{(byte)level});
    }

    public static byte[] setVolume(int level) {
        return buildFrame(0x0F, 0x91, new byte[]{(byte)level});
    }

    public static byte[] setRange(int min, int max) {
        // Both bounds are cut to their low 8 bits and sent min first.
        return buildFrame(0x0F, 0x92, new byte[]{(byte)min, (byte)max});
    }

    private static byte[] buildFrame(int outerCmd, int innerCmd, byte[] payload) {
        // The frame is 6 bytes plus the payload, and byte 3 counts the inner command, the payload
        // and the checksum; e.g. setVolume(7) gives AA 55 0F 03 91 07 followed by the checksum.
        int size = 6 + payload.length;
        byte[] frame = new byte[size];
        frame[0] = (byte)0xAA;
        frame[1] = 0x55;
        frame[2] = (byte)outerCmd;
        frame[3] = (byte)(2 + payload.length);
        frame[4] = (byte)innerCmd;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        byte checksum = ProtocolUtils.ChecksumUtils.checksum(frame);
        frame[frame.length - 1] = checksum;
        return frame;
    }

}
