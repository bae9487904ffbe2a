/*
 * Lists the rules for how the daily weight control value grows, each with a byte code, and decodes
 * a byte back into a rule.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤的体重控制规则设置
 *
 */
public enum WeightDayControlRule {
    /**
     * 自动增加
     */
    INCREASE_AUTO(0x00),
    /**
     * 仅测量以后增加
     */
    INCREASE_BY_MEASURE(0x01);

    public final int code;

    WeightDayControlRule(int code) {
        this.code = code;
    }

    /**
     * Maps 0x01 to INCREASE_BY_MEASURE. 0x00 and any unrecognised byte, such as 0xFF, fall back to
     * INCREASE_AUTO.
     */
    public static WeightDayControlRule createByByte(int code) {
        switch (code) {
            case 0x01:
                return INCREASE_BY_MEASURE;
            case 0x00:
            default:
                return INCREASE_AUTO;
        }
    }

    public int getCode() {
        return code;
    }
}
