package com.meldalio.measurement.bloodglucose

import com.meldalio.measurement.UnitType

private const val MG_DL_TO_MMOL_L_DIVISOR = 18.0182
private const val MOL_L_TO_MMOL_L_MULTIPLIER = 1000.0
private const val KG_L_TO_MMOL_L_MULTIPLIER = 5549.9439455661495

/**
 * Units to measure Blood Glucose Concentration. Define the base unit and its multiplication factor with other units
 */
public enum class BloodGlucoseConcentration(override val baseUnitMultiplier: Double) : UnitType {
    /**
     * Multipliers convert to mmol/L: 1 mol/L equals 1000 mmol/L.
     */
    KG_L(KG_L_TO_MMOL_L_MULTIPLIER),
    MOL_L(MOL_L_TO_MMOL_L_MULTIPLIER),
    /**
     * Division by 18.0182 gives the multiplier, so 180.182 mg/dL becomes 10 mmol/L.
     */
    MG_DL(1 / MG_DL_TO_MMOL_L_DIVISOR),
    MMOL_L(1.0)
}
