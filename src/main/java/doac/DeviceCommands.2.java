package doac;

public abstract class DeviceCommands {

    /**
     * The id goes out as a one-byte header, so only its low 8 bits are kept.
     */
    public static byte[] encodeSeventeen(int id, byte[] data) {
        byte[] header = new byte[]{(byte) id};
        return FrameBuilder.buildFrame(17, header, data);
    }

    /**
     * Modes 0 and 6 share type 48. Any other unlisted mode returns an empty array instead of a
     * frame.
     */
    public static byte[] encodeByMode(int mode, byte[] data) {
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
        // The header is always a single zero byte.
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
