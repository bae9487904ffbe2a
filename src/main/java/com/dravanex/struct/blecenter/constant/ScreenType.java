/*
 * Screen display variants keyed by codes 0x00 to 0x02, with a decoder from received codes.
 */
package com.dravanex.struct.blecenter.constant;

@SuppressWarnings("AlibabaEnumConstantsMustHaveComment")
public enum ScreenType {
    DISPLAY_DEFAULT(0x00),
    DISPLAY_18888_1(0x01),
    DISPLAY_18888_2(0x02);

    public final int code;

    ScreenType(int code) {
        this.code = code;
    }

    /**
     * Only codes 1 and 2 select the 18888 displays. Any other value, for example 5, returns
     * DISPLAY_DEFAULT.
     */
    public static ScreenType createByByte(int code) {
        if (code == 1) {
            return DISPLAY_18888_1;
        } else if (code == 2) {
            return DISPLAY_18888_2;
        }
        return DISPLAY_DEFAULT;
    }

    public int getCode() {
        return code;
    }
}
