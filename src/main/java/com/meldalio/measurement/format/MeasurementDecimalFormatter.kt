/*
 * Builds a locale-specific number format with caller-chosen fraction digit bounds and half-up
 * rounding.
 */
package com.meldalio.measurement.format

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

fun getDecimalFormat(
    locale: Locale,
    minFractionDigits: Int,
    maxFractionDigits: Int
): NumberFormat {
    return DecimalFormat.getInstance(locale).apply {
        minimumFractionDigits = minFractionDigits
        maximumFractionDigits = maxFractionDigits
        // With zero maximum digits, 2.5 becomes "3", not the half-even default "2".
        roundingMode = RoundingMode.HALF_UP
    }
}
