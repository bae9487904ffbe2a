/*
 * Adds unit properties on Number, so 5.mmol builds a BloodGlucose through the matching companion
 * factory. Java sees these properties as BloodGlucoseKt getters.
 */
@file:JvmName("BloodGlucoseKt")

package com.meldalio.measurement.bloodglucose

public val Number.mmol: BloodGlucose
    get() {
        return BloodGlucose.fromMmolL(value = this)
    }

public val Number.mgdl: BloodGlucose
    get() {
        return BloodGlucose.fromMgDl(value = this)
    }

public val Number.molL: BloodGlucose
    get() {
        return BloodGlucose.fromMolL(value = this)
    }

public val Number.kgL: BloodGlucose
    get() {
        return BloodGlucose.fromKgL(value = this)
    }
