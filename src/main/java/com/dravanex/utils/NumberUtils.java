/*
 * Formats numbers as text under a fixed locale.
 */
package com.dravanex.utils;

import java.util.Locale;

/**
 * 数值格式化
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * 保留两位小数
     */
    public static String format(float value) {
        // Locale.US keeps the decimal separator a dot whatever the phone's locale; for example
        // 3.14159f gives "3.14".
        return String.format(Locale.US, "%.2f", value);
    }
}
