/*
 * Maps the scale's user mode byte to an enum, and getCode turns the enum back into its number.
 */
package com.dravanex.heightscale.constant;

public enum UserMode {
    /**
     * 普通
     */
    FAMILY(0),
    /**
     * 商用
     */
    BUSINESS(1),
    /**
     * 条码枪
     */
    BAR_CODE(2),
    /**
     * 设置与当前状态一致：表示保持当前的模式
     */
    NO_CHANGE(255);

    private final int code;

    UserMode(int i) {
        this.code = i;
    }

    public static UserMode createUserMode(byte type) {
        switch (type) {
            case 1:
                return BUSINESS;
            case 2:
                return BAR_CODE;
            // Java bytes are signed, so 0xFF needs the cast to match a received byte of -1;
            // NO_CHANGE's code of 255 casts back to that same byte. Any unlisted value, 0
            // included, falls to FAMILY.
            case (byte) 0xFF:
                return NO_CHANGE;
            default:
                return FAMILY;
        }
    }

    public int getCode() {
        return this.code;
    }

}
