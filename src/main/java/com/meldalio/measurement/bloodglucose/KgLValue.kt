/*
 * Wraps a kg/L double and turns it back into a KG_L BloodGlucose.
 */
package com.meldalio.measurement.bloodglucose

@JvmInline
public value class KgLValue(
    public val value: Double,
) {
    public fun toBloodGlucose(): BloodGlucose =
        BloodGlucose.from(this.value, BloodGlucoseConcentration.KG_L)
}
