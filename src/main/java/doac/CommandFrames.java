package doac;

import java.util.Date;

public abstract class CommandFrames {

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
        return buildFrame(0xD1, new byte[]{0x00, 0x00, 0x00});
    }

    public static byte[] setDate() {
        Date now = new Date();
        DateUtils.DateFields df = new DateUtils.DateFields(now);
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

    private static byte[] buildFrame(int cmd, byte[] data) {
        int size = 5 + data.length;
        byte[] frame = new byte[size];
        frame[0] = (byte)0xAA;
        frame[1] = 0x01;
        frame[2] = (byte)cmd;
        frame[3] = (byte)data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        byte checksum = xorChecksum(frame);
        frame[frame.length - 1] = checksum;
        return frame;
    }

    public static byte xorChecksum(byte[] data) {
        byte checksum = data[1];
        for (int i = 2; i < data.length - 1; i++) {
            checksum ^= data[i];
            checksum &= 0xFF;
        }
        return checksum;
    }

}
