/*
 * Builds frames of 0x5A, the total length, a command, a six-byte date-time payload and an additive
 * checksum; the two public builders differ only in the command code, 3 or 0.
 */
package doac;

import java.util.Date;

public abstract class TimeCommands {

    public static byte[] queryTimeB() {
        Date now = new Date();
        DateUtils.DateFields df = new DateUtils.DateFields(now);
        // The year is sent as its offset from 2000 in one byte.
        byte year = (byte)(df.year() - 2000);
        byte[] payload = new byte[]{
            year,
            (byte)df.month(),
            (byte)df.day(),
            (byte)df.hour(),
            (byte)df.minute(),
            (byte)df.second()
        };
        return buildFrame(3, payload);
    }

    public static byte[] queryTimeA() {
        Date now = new Date();
        DateUtils.DateFields df = new DateUtils.DateFields(now);
        byte year = (byte)(df.year() - 2000);
        byte[] payload = new byte[]{
            year,
            (byte)df.month(),
            (byte)df.day(),
            (byte)df.hour(),
            (byte)df.minute(),
            (byte)df.second()
        };
        return buildFrame(0, payload);
    }

    private static byte[] buildFrame(int cmd, byte[] data) {
        // The size counts every byte including the checksum, e.g. 10 for the six-byte payload.
        int size = 4 + data.length;
        byte[] frame = new byte[size];
        frame[0] = 90;
        frame[1] = (byte)size;
        frame[2] = (byte)cmd;
        System.arraycopy(data, 0, frame, 3, data.length);
        int checksum = sumChecksum(frame);
        frame[frame.length - 1] = (byte)checksum;
        return frame;
    }

    // Sum of all bytes except the last, plus 2
    public static byte sumChecksum(byte[] data) {
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            // Precedence makes this (sum + data[i]) & 0xFF, which keeps sum in 0..255, so signed
            // bytes add as their unsigned values mod 256; e.g. 5A 04 00 sums to 0x5E and becomes
            // 0x60 after the +2.
            sum = (sum + data[i] & 0xFF);
        }
        sum += 2;
        return (byte)sum;
    }

}
