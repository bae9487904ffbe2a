/*
 * Wraps an mg/dL double and turns it back into an MG_DL BloodGlucose.
 */
package com.meldalio.measurement.bloodglucose

@JvmInline
public value class MgDLValue(
    public val value: Double,
) {
    public fun toBloodGlucose(): BloodGlucose =
        BloodGlucose.from(this.value, BloodGlucoseConcentration.MG_DL)
}
