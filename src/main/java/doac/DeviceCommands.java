/*
 * Maps each request to a command code and a payload, then hands both, with the caller's data
 * array, to FrameBuilder. Most methods call FrameBuilder.build, while the encode* methods call
 * FrameBuilder.buildFrame, sometimes with a code that a build-based method also uses, such as 17,
 * 11, 8, 51 and 0. Integer arguments go in either as one truncated byte or through
 * ProtocolUtils.ByteArrayUtils.toBytes. Unknown page or mode values yield an empty array instead
 * of a frame.
 */
package doac;

public abstract class DeviceCommands {

    public static byte[] getInfo(byte[] data) {
        return FrameBuilder.build(1, new byte[0], data);
    }

    public static byte[] getState(byte[] data) {
        return FrameBuilder.build(0, new byte[0], data);
    }

    public static byte[] setLevel(int level, byte[] data) {
        // Only the low 8 bits of level are sent; e.g. 300 goes out as 44.
        return FrameBuilder.build(5, new byte[]{(byte)level}, data);
    }

    public static byte[] getCounters(byte[] data) {
        return FrameBuilder.build(22, new byte[0], data);
    }

    public static byte[] getVersion(byte[] data) {
        return FrameBuilder.build(8, new byte[0], data);
    }

    public static byte[] setPeriod(int period, byte[] data) {
        return FrameBuilder.build(10, ProtocolUtils.ByteArrayUtils.toBytes(period), data);
    }

    public static byte[] getStats(byte[] data) {
        return FrameBuilder.build(51, new byte[0], data);
    }

    public static byte[] setTone(int tone, byte[] data) {
        return FrameBuilder.build(16, new byte[]{(byte)tone}, data);
    }

    public static byte[] setPower(int power, byte[] data) {
        return FrameBuilder.build(14, new byte[]{(byte)power}, data);
    }

    public static byte[] setMode(int mode, byte[] data) {
        // Mode is encoded with toBytes here, while the one-byte setters cast their value to a
        // single byte.
        return FrameBuilder.build(2, ProtocolUtils.ByteArrayUtils.toBytes(mode), data);
    }

    public static byte[] sendPayload(byte[] key, byte[] data) {
        return FrameBuilder.build(20, key, data);
    }

    public static byte[] getAlarms(byte[] data) {
        return FrameBuilder.build(13, new byte[0], data);
    }

    public static byte[] setSpeed(int speed, byte[] data) {
        return FrameBuilder.build(19, new byte[]{(byte)speed}, data);
    }

    public static byte[] setGain(int gain, byte[] data) {
        return FrameBuilder.build(17, new byte[]{(byte)gain}, data);
    }

    public static byte[] getLog(byte[] data) {
        return FrameBuilder.build(21, new byte[0], data);
    }

    public static byte[] setOffset(int offset, byte[] data) {
        return FrameBuilder.build(53, new byte[]{(byte)offset}, data);
    }

    public static byte[] getSerial(byte[] data) {
        return FrameBuilder.build(41, new byte[0], data);
    }

    public static byte[] getModel(byte[] data) {
        return FrameBuilder.build(40, new byte[0], data);
    }

    public static byte[] sendPacket(byte[] key, byte[] data) {
        return FrameBuilder.build(11, key, data);
    }

    /**
     * Only pages 1, 2 and 6 map to frames, with codes 50, 49 and 48; any other page returns an
     * empty array, which callers must tell apart from a frame.
     */
    public static byte[] getPage(int page, byte[] data) {
        switch (page) {
            case 1:
                return FrameBuilder.build(50, new byte[0], data);
            case 2:
                return FrameBuilder.build(49, new byte[0], data);
            case 6:
                return FrameBuilder.build(48, new byte[0], data);
            default:
                return new byte[0];
        }
    }

    public static byte[] setEnabled(boolean enabled, byte[] data) {
        // true is sent as 1 and false as 0.
        return FrameBuilder.build(12, new byte[]{(byte)(enabled ? 1 : 0)}, data);
    }

    public static byte[] encodeSeventeen(int id, byte[] data) {
        // The id becomes a one-byte header, truncated to its low 8 bits.
        byte[] header = new byte[]{(byte) id};
        return FrameBuilder.buildFrame(17, header, data);
    }

    public static byte[] encodeByMode(int mode, byte[] data) {
        // Uses the same code table as getPage with mode 0 added as a second key for 48, but builds
        // through buildFrame; e.g. mode 1 gives code 50.
        switch (mode) {
            case 0:
            case 6:
                return FrameBuilder.buildFrame(48, new byte[0], data);
            case 1:
                return FrameBuilder.buildFrame(50, new byte[0], data);
            case 2:
                return FrameBuilder.buildFrame(49, new byte[0], data);
            default:
                return new byte[0];
        }
    }

    public static byte[] encodeEleven(byte[] header, byte[] data) {
        return FrameBuilder.buildFrame(11, header, data);
    }

    public static byte[] encodeEight(byte[] data) {
        return FrameBuilder.buildFrame(8, new byte[0], data);
    }

    public static byte[] encodeNineteen(byte[] data) {
        // Sends a single zero byte as the header rather than an empty one.
        return FrameBuilder.buildFrame(19, new byte[]{0}, data);
    }

    public static byte[] encodeEighteen(byte[] header, byte[] data) {
        return FrameBuilder.buildFrame(18, header, data);
    }

    public static byte[] encodeFiftyOne(byte[] data) {
        return FrameBuilder.buildFrame(51, new byte[0], data);
    }

    public static byte[] encodeZero(byte[] data) {
        return FrameBuilder.buildFrame(0, new byte[0], data);
    }
}
