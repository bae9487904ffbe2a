/*
 * Lists the prompt tone sources with their byte codes and decodes a received byte back into one of
 * them.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤的提示音类型
 *
 */
public enum PromptToneSource {
    /**
     * NO_CHANGE uses 0xFF, which lies outside the 0x01 to 0x08 range used by the numbered sources.
     */
    NO_CHANGE(0xFF),
    SOURCE_1(0x01),
    SOURCE_2(0x02),
    SOURCE_3(0x03),
    SOURCE_4(0x04),
    SOURCE_5(0x05),
    SOURCE_6(0x06),
    SOURCE_7(0x07),
    SOURCE_8(0x08);

    public final int code;

    PromptToneSource(int code) {
        this.code = code;
    }

    /**
     * Returns the SOURCE_n whose code equals the byte for 0x01 through 0x08. Anything else,
     * including 0x00 and 0xFF, yields NO_CHANGE and never null.
     */
    public static PromptToneSource createByByte(int code) {
        switch (code) {
            case 0x01:
                return SOURCE_1;
            case 0x02:
                return SOURCE_2;
            case 0x03:
                return SOURCE_3;
            case 0x04:
                return SOURCE_4;
            case 0x05:
                return SOURCE_5;
            case 0x06:
                return SOURCE_6;
            case 0x07:
                return SOURCE_7;
            case 0x08:
                return SOURCE_8;
            default:
                return NO_CHANGE;
        }
    }

    public int getCode() {
        return code;
    }
}
