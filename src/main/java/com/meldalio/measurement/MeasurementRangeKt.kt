/*
 * Makes a..b build a MeasurementRange, taking both ends as given.
 */
@file:JvmName("MeasurementRangeKt")

package com.meldalio.measurement

operator fun <U : UnitType, M : Measurement<U>> M.rangeTo(other: M): MeasurementRange<U, M> {
    return MeasurementRange(this, other)
}
