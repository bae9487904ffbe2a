/*
 * Lists the two glucose units: MMOL_L has multiplier 1.0 and MG_DL has 1/18.0182, so the two
 * differ by a factor of 18.0182.
 */
package com.meldalio.measurement.glucose

import com.meldalio.measurement.UnitType

private const val MG_DL_TO_MMOL_L_DIVISOR = 18.0182

public enum class GlucoseConcentrationUnit(
    override val baseUnitMultiplier: Double
) : UnitType {
    MG_DL(1.0 / MG_DL_TO_MMOL_L_DIVISOR),
    MMOL_L(1.0)
}
