/*
 * Lists the user types with their byte codes and decodes a byte back to one of them.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤 的身（体质）用户类型
 *
 */
public enum SlimUserType {
    NORMAL(0x00),
    BABY(0x01),
    PREGNANT(0x02);

    public final int code;

    SlimUserType(int code) {
        this.code = code;
    }

    /**
     * Maps 0x01 to BABY and 0x02 to PREGNANT. 0x00 and any unknown byte, such as 0x03, become
     * NORMAL.
     */
    public static SlimUserType createByByte(int code) {
        switch (code) {
            case 0x01:
                return BABY;
            case 0x02:
                return PREGNANT;
            case 0x00:
            default:
                return NORMAL;
        }
    }

    public int getCode() {
        return code;
    }
}
