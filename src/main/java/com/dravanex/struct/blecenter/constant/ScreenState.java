/*
 * Scale screen modes with protocol codes 0 to 3. createByByte turns a received code back into a
 * mode.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 秤的屏幕状态
 */
@SuppressWarnings("AlibabaEnumConstantsMustHaveComment")
public enum ScreenState {
    /**
     * 常亮
     */
    OPEN(0),

    /**
     * 常灭
     */
    CLOSE(1),

    /**
     * 节能亮屏
     */
    NEW_MODE_OPEN(2),

    /**
     * 节能熄灭
     */
    NEW_MODE_CLOSE(3);

    public final int code;

    ScreenState(int code) {
        this.code = code;
    }

    /**
     * Codes 1 to 3 map to their own modes. Code 0 and anything else, such as 7 or -1, defaults to
     * OPEN.
     */
    public static ScreenState createByByte(int code) {
        if (code == 1) {
            return CLOSE;
        }
        if (code == 2) {
            return NEW_MODE_OPEN;
        }
        if (code == 3) {
            return NEW_MODE_CLOSE;
        }
        return OPEN;
    }

    public int getCode() {
        return code;
    }
}
