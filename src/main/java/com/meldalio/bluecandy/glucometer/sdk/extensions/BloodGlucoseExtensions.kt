package com.meldalio.bluecandy.glucometer.sdk.extensions

import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseConcentration
import com.meldalio.measurement.bloodglucose.BloodGlucose

/**
 * Exhaustive over Unit: a new unit fails to compile until it is mapped here.
 */
internal fun GlucoseConcentration.bloodGlucose(): BloodGlucose = when (unit) {
    GlucoseConcentration.Unit.KG_PER_L -> BloodGlucose.fromKgL(value)
    GlucoseConcentration.Unit.MOL_PER_L -> BloodGlucose.fromMolL(value)
}
