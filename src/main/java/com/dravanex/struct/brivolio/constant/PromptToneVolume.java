/*
 * Lists the prompt tone volume levels with their byte codes, where NO_CHANGE is 0xFF.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤的提示音音量
 *
 */
public enum PromptToneVolume {
    NO_CHANGE(0xFF),
    LEVEL_1(0x01),
    LEVEL_2(0x02),
    LEVEL_3(0x03),
    LEVEL_4(0x04);
    public final int code;

    PromptToneVolume(int code) {
        this.code = code;
    }

    /**
     * Maps 0x01 through 0x04 to LEVEL_1 through LEVEL_4. Any other byte, for example 0x00 or 0x05,
     * yields NO_CHANGE.
     */
    public static PromptToneVolume createByByte(int code) {
        switch (code) {
            case 0x01:
                return LEVEL_1;
            case 0x02:
                return LEVEL_2;
            case 0x03:
                return LEVEL_3;
            case 0x04:
                return LEVEL_4;
            default:
                return NO_CHANGE;
        }
    }

    public int getCode() {
        return code;
    }
}
