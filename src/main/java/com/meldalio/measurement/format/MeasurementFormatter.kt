package com.meldalio.measurement.format

import com.meldalio.measurement.Measurement

/**
 * Formats a given measurement into a value and a unit string.
 */
interface MeasurementFormatter<out M : Measurement<*>> {
    /**
     * The variance annotation lets a formatter for a subtype be used where a broader formatter
     * type is expected, while still accepting M as input.
     */
    fun format(measurement: @UnsafeVariance M): FormattedMeasurement
}

/**
 * Returns the formatted measurement as a single string, such as `"100 mg/dL"`.
 *
 * @param valueUnitSeparator a separator to put between value and unit, a space by default.
 * @param unitPlacement whether to put the [unit][FormattedMeasurement.unit] first and then the [value][FormattedMeasurement.value],
 * or vice-versa. The value is put first by default.
 */
fun FormattedMeasurement.formatWithUnit(
    valueUnitSeparator: String = " ",
    unitPlacement: UnitPlacement = UnitPlacement.APPEND_UNIT,
): String = when (unitPlacement) {
    // The separator is inserted even when value or unit is empty.
    UnitPlacement.APPEND_UNIT -> value + valueUnitSeparator + unit
    UnitPlacement.PREPEND_UNIT -> unit + valueUnitSeparator + value
}
