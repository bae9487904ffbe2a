/*
 * Static checks for the WSP scale; the private constructor keeps the class from being
 * instantiated.
 */
package com.dravanex.scale.wsp.utils;

/**
 * WSP 秤工具
 */
public final class WspUtils {

    private WspUtils() {
    }

    /**
     * 是否为合法的经度或纬度：数字且在 -180~180 之间
     */
    public static boolean isLatOrLong(String coordinates) {
        // Text that does not parse, null included, ends in the catch and returns false; for
        // example "200" parses but fails the range check.
        try {
            double value = Double.parseDouble(coordinates);
            return value >= -180 && value <= 180;
        } catch (Exception e) {
            return false;
        }
    }
}
