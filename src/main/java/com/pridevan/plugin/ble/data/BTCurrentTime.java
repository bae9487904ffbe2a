package com.pridevan.plugin.ble.data;

import java.util.Calendar;

/**
 * Local clock times in the forms the devices send and expect.
 */
public final class BTCurrentTime {
    private BTCurrentTime() {
    }

    /** Local date and time in seconds since 1970. */
    public static long formatTime(int year, int month, int day, int hour, int minute) {
        return formatTime(year, month, day, hour, minute, 0);
    }

    public static long formatTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets milliseconds and all other fields, so equal inputs always give the same
        // whole second.
        calendar.clear();
        // Calendar months are zero-based, so month 3 is set as 2.
        calendar.set(year, month - 1, day, hour, minute, second);
        // Interpreted in the default time zone, so the same input gives different seconds on
        // devices in different zones.
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Thermometer time: year - 2000, month, day, hour, minute, and the second in the newer form.
     */
    public static byte[] getAojProtocolTime(boolean withSeconds) {
        Calendar now = Calendar.getInstance();
        // One byte per field, year offset from 2000. For example, 2024 is sent as 24.
        byte[] time = {
                (byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)};
        // Without seconds, only the first five bytes are kept.
        return withSeconds ? time : java.util.Arrays.copyOf(time, 5);
    }

    /** Blood pressure monitor time: two-byte year, month, day, hour, minute, second. */
    public static byte[] getBpmTime() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // The year is big-endian: 2024 is 0x07E8 and is sent as 0x07, 0xE8.
        return new byte[]{(byte) (year >> 8), (byte) year, (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)};
    }

    /** Monitor system time: year - 2000, month, day, hour, minute, second. */
    public static byte[] getBpmSystemTime() {
        return getAojProtocolTime(true);
    }
}
