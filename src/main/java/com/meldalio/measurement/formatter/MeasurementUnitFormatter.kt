/*
 * Contract for a unit's display label, which concrete MeasurementFormatter subclasses must supply.
 */
package com.meldalio.measurement.formatter

import com.meldalio.measurement.UnitType

interface MeasurementUnitFormatter<U> where U : UnitType {
    fun formatUnit(unit: U): String
}
