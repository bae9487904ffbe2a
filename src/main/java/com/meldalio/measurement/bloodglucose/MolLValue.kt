/*
 * Wraps a mol/L double and turns it back into a MOL_L BloodGlucose.
 */
package com.meldalio.measurement.bloodglucose

@JvmInline
public value class MolLValue(
    public val value: Double,
) {
    public fun toBloodGlucose(): BloodGlucose =
        BloodGlucose.from(this.value, BloodGlucoseConcentration.MOL_L)
}
