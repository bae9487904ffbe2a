/*
 * Typed mmol/L number returned by toMmolL; converting it back yields a concentration tagged
 * MMOL_L.
 */
package com.meldalio.measurement.glucose

import kotlin.jvm.JvmInline

@JvmInline
public value class MmolLValue(public val value: Double) {

    public fun toGlucoseConcentration(): GlucoseConcentration =
        GlucoseConcentration.from(value, GlucoseConcentrationUnit.MMOL_L)
}
