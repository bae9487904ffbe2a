/*
 * Typed mg/dL number returned by toMgDL; converting it back yields a concentration tagged MG_DL.
 */
package com.meldalio.measurement.glucose

import kotlin.jvm.JvmInline

@JvmInline
public value class MgDLValue(public val value: Double) {

    public fun toGlucoseConcentration(): GlucoseConcentration =
        GlucoseConcentration.from(value, GlucoseConcentrationUnit.MG_DL)
}
