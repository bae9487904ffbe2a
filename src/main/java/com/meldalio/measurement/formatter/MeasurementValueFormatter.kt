/*
 * Contract for one measurement shown in a chosen unit, as a bare number or with its unit;
 * MeasurementFormatter leaves both to subclasses.
 */
package com.meldalio.measurement.formatter

import com.meldalio.measurement.Measurement
import com.meldalio.measurement.UnitType

interface MeasurementValueFormatter<U, M> where U : UnitType, M : Measurement<U> {
    fun formatValueOnly(value: M, unit: U): String
    fun formatValueWithUnit(value: M, unit: U): String
}
