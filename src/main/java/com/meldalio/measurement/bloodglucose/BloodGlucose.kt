/*
 * Holds a glucose concentration as a Measurement tagged with a BloodGlucoseConcentration unit.
 * Because the constructor is private, instances come only from the companion factories. Each
 * conversion calls the inherited to with a target unit and wraps the resulting double in a
 * unit-specific value class. Addition and subtraction first convert both operands to mmol/L.
 */
package com.meldalio.measurement.bloodglucose

import com.meldalio.measurement.Measurement
import com.meldalio.measurement.Summable

public class BloodGlucose private constructor(
    value: Double,
    public val unit: BloodGlucoseConcentration,
) :
    Measurement<BloodGlucoseConcentration>(value = value, unitType = unit, precision = PRECISION),
    Summable<BloodGlucoseConcentration, BloodGlucose> {

    /**
     * Prints the mg/dL form whatever unit the instance was built with.
     */
    public override fun toString(): String {
        return "BloodGlucose(${this.toMgDL()})"
    }

    @JvmName("toMmolL")
    public fun toMmolL(): MmolLValue {
        return MmolLValue(to(BloodGlucoseConcentration.MMOL_L))
    }

    @JvmName("toMgDL")
    public fun toMgDL(): MgDLValue {
        return MgDLValue(to(BloodGlucoseConcentration.MG_DL))
    }

    @JvmName("toMolL")
    public fun toMolL(): MolLValue {
        return MolLValue(to(BloodGlucoseConcentration.MOL_L))
    }

    @JvmName("toKgL")
    public fun toKgL(): KgLValue {
        return KgLValue(to(BloodGlucoseConcentration.KG_L))
    }

    /**
     * Summing in mmol/L lets operands in different units combine. The result is always tagged
     * MMOL_L, even when both inputs were built in mg/dL.
     */
    public override operator fun plus(measurement: BloodGlucose): BloodGlucose {
        return from(
            value = toMmolL().value + measurement.toMmolL().value,
            unit = BloodGlucoseConcentration.MMOL_L,
        )
    }

    /**
     * The difference is not clamped, so subtracting a larger reading gives a negative value.
     */
    public override operator fun minus(measurement: BloodGlucose): BloodGlucose {
        return from(
            value = toMmolL().value - measurement.toMmolL().value,
            unit = BloodGlucoseConcentration.MMOL_L,
        )
    }

    public companion object {
        /**
         * Passed to Measurement as the precision for every instance.
         */
        public const val PRECISION: Double = 1E-6

        /**
         * Builds a new zero instance in mg/dL on each call.
         */
        public fun getZero(): BloodGlucose {
            return BloodGlucose(
                value = 0.0,
                unit = BloodGlucoseConcentration.MG_DL,
            )
        }

        @JvmStatic
        public fun from(value: Number, unit: BloodGlucoseConcentration): BloodGlucose {
            return BloodGlucose(
                value = value.toDouble(),
                unit = unit,
            )
        }

        /**
         * Kotlin picks this overload for Double arguments because it is more specific, so the
         * value is passed on unchanged.
         */
        @JvmStatic
        public fun from(value: Double, unit: BloodGlucoseConcentration): BloodGlucose {
            return BloodGlucose(
                value = value,
                unit = unit,
            )
        }

        public fun fromMgDl(value: Number): BloodGlucose {
            return from(value = value, unit = BloodGlucoseConcentration.MG_DL)
        }

        public fun fromMmolL(value: Number): BloodGlucose {
            return from(value = value, unit = BloodGlucoseConcentration.MMOL_L)
        }

        public fun fromMolL(value: Number): BloodGlucose {
            return from(value = value, unit = BloodGlucoseConcentration.MOL_L)
        }

        public fun fromKgL(value: Number): BloodGlucose {
            return from(value = value, unit = BloodGlucoseConcentration.KG_L)
        }

    }
}
