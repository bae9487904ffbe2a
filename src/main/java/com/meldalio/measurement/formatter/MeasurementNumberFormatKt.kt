/*
 * Creates a fresh locale-specific DecimalFormat on each call with the given fraction digit bounds
 * and half-up rounding: with 0 to 0 digits 2.5 becomes "3", and with at least 1 digit 3 becomes
 * "3.0" in an English locale.
 */
@file:JvmName("MeasurementNumberFormatKt")

package com.meldalio.measurement.formatter

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

internal fun getNumberFormat(
    locale: Locale,
    minFractionDigits: Int,
    maxFractionDigits: Int
): NumberFormat {
    return DecimalFormat.getInstance(locale).apply {
        minimumFractionDigits = minFractionDigits
        maximumFractionDigits = maxFractionDigits
        roundingMode = RoundingMode.HALF_UP
    }
}
