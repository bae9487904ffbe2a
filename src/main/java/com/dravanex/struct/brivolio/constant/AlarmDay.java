/*
 * Repeat days of an alarm as bit flags, one bit per day starting from Sunday; for example MONDAY |
 * FRIDAY gives 0x22.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 闹钟的重复日，每一天占一位（周日为第0位），可按位或组合
 */
public enum AlarmDay {
    SUNDAY(0x01),
    MONDAY(0x02),
    TUESDAY(0x04),
    WEDNESDAY(0x08),
    THURSDAY(0x10),
    FRIDAY(0x20),
    SATURDAY(0x40),
    /**
     * NO_CHANGE is 0xFF, outside the seven day bits, which can add up to at most 0x7F.
     */
    NO_CHANGE(0xFF);

    public final int code;

    AlarmDay(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
