package com.ellelor.communication.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * A stand-in for the iHealth SDK core's byte and time helper. Times are seconds since the epoch;
 * dates are "yyyy-MM-dd HH:mm:ss", file start times "yyyyMMddHHmmss".
 */
public final class ByteBufferUtil {

    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    private ByteBufferUtil() {
    }

    public static long getTs() {
        return System.currentTimeMillis() / 1000;
    }

    public static String TS2String(long ts) {
        return new SimpleDateFormat(DATE, Locale.US).format(new Date(ts * 1000));
    }

    /** The date in seconds; 0 when it does not parse. */
    public static long String2TS(String date) {
        try {
            return new SimpleDateFormat(DATE, Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long BirthdayToLong(String date) {
        return String2TS(date);
    }

    /** The text a record's id is hashed from: who measured, the value and when. */
    public static String getDataID(String owner, String value, long ts) {
        return owner + value + ts;
    }

    public static String getBPDataID(String mac, String value, long ts) {
        return getDataID(mac, value, ts);
    }

    public static String Bytes2HexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Two digits, e.g. 7 gives "07". */
    public static String int2String(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Samples per second of a recording of that many samples from start to end ("yyyyMMddHHmmss"). */
    public static float getSimplingRate(String start, int samples, String end) {
        long seconds = DateUtils.getSecondsOfDistanceTimes(start, end, "yyyyMMddHHmmss");
        return seconds > 0 ? (float) samples / seconds : 0f;
    }

    /** The index, at the given rate, of the first sample of a recording started at that time of day. */
    public static int getSimpleNumber(String start, float rate) {
        int h = Integer.parseInt(start.substring(8, 10));
        int m = Integer.parseInt(start.substring(10, 12));
        int s = Integer.parseInt(start.substring(12, 14));
        return Math.round((h * 3600 + m * 60 + s) * rate);
    }

    /** The low 32 bits, big-endian. */
    public static byte[] intTo4Byte(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] bufferCut(byte[] data, int start, int length) {
        return Arrays.copyOfRange(data, start, start + length);
    }
}
