package com.ellelor.communication.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** A stand-in for the iHealth SDK core's date helper. */
public final class DateUtils {

    private DateUtils() {
    }

    /** The span from start to end as {days, hours, minutes, seconds}; null when a date does not parse. */
    public static long[] getDistanceTimes(String start, String end, String pattern) {
        long seconds = getSecondsOfDistanceTimes(start, end, pattern);
        if (seconds < 0) {
            return null;
        }
        return new long[]{seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
    }

    /** Seconds from start to end (both in the pattern); -1 when a date does not parse or end is earlier. */
    public static long getSecondsOfDistanceTimes(String start, String end, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            long ms = format.parse(end).getTime() - format.parse(start).getTime();
            return ms < 0 ? -1 : ms / 1000;
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
