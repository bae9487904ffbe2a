/*
 * Lists the scale's work modes with their codes and decodes a received byte into a mode.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤的工作模式
 *
 */
public enum SlimWorkMode {
    NORMAL_MODE(0),
    HOLD_BABY_MODE(1);

    public final int code;

    SlimWorkMode(int code) {
        this.code = code;
    }

    /**
     * Only 0x01 gives HOLD_BABY_MODE. 0x00 and every other byte, for example 0x02, give
     * NORMAL_MODE.
     */
    public static SlimWorkMode createByByte(int code) {
        switch (code) {
            case 0x01:
                return HOLD_BABY_MODE;
            case 0x00:
            default:
                return NORMAL_MODE;
        }
    }

    public int getCode() {
        return code;
    }
}
