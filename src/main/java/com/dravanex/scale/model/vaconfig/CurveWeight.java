/*
 * Curve weight choice and its int code; createByByte turns 1 into MIN and any other value into
 * LAST.
 */
package com.dravanex.scale.model.vaconfig;

public enum CurveWeight {
    LAST(0),
    MIN(1);
    private final int code;

    CurveWeight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static CurveWeight createByByte(int code) {
        if (code == 1) {
            return MIN;

        }
        return LAST;
    }
}
