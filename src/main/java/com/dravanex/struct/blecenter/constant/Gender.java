/*
 * Pairs each gender with a numeric protocol code and a Chinese label, and decodes received codes
 * back into a gender.
 */
package com.dravanex.struct.blecenter.constant;

public enum Gender {

    /**
     * MALE
     */
    MALE(1, "男"),

    /**
     * FEMALE
     */
    FEMALE(0, "女");

    /**
     * gender
     */
    public final int code;
    /**
     * desc
     */
    public final String desc;

    Gender(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Only code 1 gives MALE. A code of 0 and any other value, such as 2 or -1, falls back to
     * FEMALE.
     */
    public static Gender createByByte(int code) {
        if (code == 1) {
            return MALE;
        }
        return FEMALE;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
