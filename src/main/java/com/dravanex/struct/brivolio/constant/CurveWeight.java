/*
 * Lists how the scale picks the weight for its curve, each choice with a byte code.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤的图像权重设置
 *
 */
public enum CurveWeight {
    /**
     * 取最后的重量
     */
    LAST(0x00),
    /**
     * 取最轻重量
     */
    MIN(0x01);

    public final int code;

    CurveWeight(int code) {
        this.code = code;
    }

    /**
     * Maps 0x01 to MIN. 0x00 and any other value, such as 0x05, fall back to LAST, so decoding
     * never returns null.
     */
    public static CurveWeight createByByte(int code) {
        switch (code) {
            case 0x01:
                return MIN;
            case 0x00:
            default:
                return LAST;
        }
    }

    public int getCode() {
        return code;
    }
}
