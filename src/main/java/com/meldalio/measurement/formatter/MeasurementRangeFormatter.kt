/*
 * Contract for turning a MeasurementRange into text in a chosen unit, either as bare numbers or
 * with the unit label added.
 */
package com.meldalio.measurement.formatter

import com.meldalio.measurement.Measurement
import com.meldalio.measurement.MeasurementRange
import com.meldalio.measurement.UnitType

interface MeasurementRangeFormatter<U : UnitType, M : Measurement<U>> {
    fun formatRangeOnly(range: MeasurementRange<U, M>, unit: U): String
    fun formatRangeWithUnit(range: MeasurementRange<U, M>, unit: U): String
}
