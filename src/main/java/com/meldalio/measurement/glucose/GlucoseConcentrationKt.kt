/*
 * Lets any Number become a GlucoseConcentration, for example 5.5.mmoll or 100.mgdl.
 */
@file:JvmName("GlucoseConcentrationKt")

package com.meldalio.measurement.glucose

public val Number.mmoll: GlucoseConcentration
    get() = GlucoseConcentration.fromMmolL(this)

public val Number.mgdl: GlucoseConcentration
    get() = GlucoseConcentration.fromMgDl(this)
