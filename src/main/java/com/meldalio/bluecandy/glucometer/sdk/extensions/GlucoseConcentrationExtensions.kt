/*
 * Converts the library's glucose concentration, given in kg/L or mol/L, into the measurement type
 * by scaling it to mg/dL or mmol/L.
 */
package com.meldalio.bluecandy.glucometer.sdk.extensions

import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseConcentration as BluecandyGlucoseConcentration
import com.meldalio.measurement.glucose.GlucoseConcentration

/**
 * 1 kg/L is 100000 mg/dL, so a reading of 0.001 kg/L becomes 100 mg/dL.
 */
private const val KG_L_TO_MG_DL_MULTIPLIER = 100000.0
/**
 * 1 mol/L is 1000 mmol/L, so a reading of 0.0055 mol/L becomes 5.5 mmol/L.
 */
private const val MOL_L_TO_MMOL_L_MULTIPLIER = 1000.0

internal fun BluecandyGlucoseConcentration.glucoseConcentration(): GlucoseConcentration = when(unit) {
    BluecandyGlucoseConcentration.Unit.KG_PER_L -> GlucoseConcentration.fromKgDl(this.value)
    BluecandyGlucoseConcentration.Unit.MOL_PER_L -> GlucoseConcentration.fromMolL(this.value)
}

private fun GlucoseConcentration.Companion.fromKgDl(value: Float): GlucoseConcentration =
    fromMgDl(value * KG_L_TO_MG_DL_MULTIPLIER)

private fun GlucoseConcentration.Companion.fromMolL(value: Float): GlucoseConcentration =
    fromMmolL(value * MOL_L_TO_MMOL_L_MULTIPLIER)
