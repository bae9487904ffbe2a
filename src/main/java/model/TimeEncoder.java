package model;

import doac.DateUtils;

import java.util.Date;

/**
 * The time-sync payload of the A5 frames (command 0xEC), laid out as ControlCommands.setClock
 * writes it: year (little-endian), month from 1, day, hour, minute, second.
 */
public class TimeEncoder {
    private final DateUtils.DateFields fields;

    public TimeEncoder(Date date) {
        // The fields are read in the phone's time zone.
        fields = new DateUtils.DateFields(date);
    }

    public byte[] encode() {
        int year = fields.year();
        // Seven bytes; the year takes two, low byte first, each other field one byte.
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) fields.month(), (byte) fields.day(),
                (byte) fields.hour(), (byte) fields.minute(), (byte) fields.second()};
    }
}
