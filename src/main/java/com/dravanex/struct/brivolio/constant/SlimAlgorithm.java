/*
 * Ties each slimming algorithm to three codes. The first is its own code, which createByInt reads
 * and getCode returns. The other two are codes sent to the scale, and getScaleCode picks one of
 * them by the repeat flag. For every constant the repeat code equals the scale code plus 0x0A.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 瘦身算法类型
 *
 */
public enum SlimAlgorithm {
    /**
     * 仅测量体重
     */
    WEIGHT_ALGORITHM(0x01, 0x06, 0x10),
    /**
     * 单频算法V1
     */
    SINGLE_FREQUENCY_V1(0x02, 0x03, 0x0D),
    /**
     * 双频算法V1
     */
    DOUBLE_FREQUENCY_V1(0x03, 0x01, 0x0B),
    /**
     * 双频算法V2
     */
    DOUBLE_FREQUENCY_V2(0x04, 0x02, 0x0C),
    /**
     * 单频算法V2
     */
    SINGLE_FREQUENCY_V2(0x05, 0x04, 0x0E),
    /**
     * 单频算法V3
     */
    SINGLE_FREQUENCY_V3(0x06, 0x05, 0x0F);


    public final int code;
    public final int scaleCode;
    public final int repeatScaleCode;

    SlimAlgorithm(int code, int scaleCode, int repeatScaleCode) {
        this.code = code;
        this.scaleCode = scaleCode;
        this.repeatScaleCode = repeatScaleCode;
    }

    /**
     * Decodes codes 0x01 to 0x06. An unknown code such as 0x00 or 0x07 falls back to
     * DOUBLE_FREQUENCY_V2 rather than failing.
     */
    public static SlimAlgorithm createByInt(int code) {
        switch (code) {
            case 0x01:
                return WEIGHT_ALGORITHM;
            case 0x02:
                return SINGLE_FREQUENCY_V1;
            case 0x03:
                return DOUBLE_FREQUENCY_V1;
            case 0x04:
                return DOUBLE_FREQUENCY_V2;
            case 0x05:
                return SINGLE_FREQUENCY_V2;
            case 0x06:
                return SINGLE_FREQUENCY_V3;
            default:
                return DOUBLE_FREQUENCY_V2;
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * For example, SINGLE_FREQUENCY_V1 returns 0x0D when repeat is true and 0x03 otherwise. Scale
     * codes span 0x01 to 0x06 and repeat codes span 0x0B to 0x10, so the two sets never overlap.
     */
    public int getScaleCode(boolean repeat) {
        return repeat ? repeatScaleCode : scaleCode;
    }
}
