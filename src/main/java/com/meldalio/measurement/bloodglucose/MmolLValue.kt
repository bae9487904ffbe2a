/*
 * Wraps an mmol/L double and turns it back into an MMOL_L BloodGlucose.
 */
package com.meldalio.measurement.bloodglucose

@JvmInline
public value class MmolLValue(
    public val value: Double,
) {
    public fun toBloodGlucose(): BloodGlucose =
        BloodGlucose.from(this.value, BloodGlucoseConcentration.MMOL_L)
}
