/*
 * Holds a glucose amount as a Double plus a GlucoseConcentrationUnit, passing both and PRECISION
 * to Measurement. The constructor is private, so instances come only from the companion factories.
 * toMmolL and toMgDL call the inherited to and wrap the result in typed values. Arithmetic and
 * serialization both work through those conversions.
 */
package com.meldalio.measurement.glucose

import com.meldalio.measurement.Measurement
import com.meldalio.measurement.Summable
import kotlinx.serialization.Serializable

@Serializable(with = MgDLGlucoseConcentrationSerializer::class)
public class GlucoseConcentration private constructor(
    value: Double,
    public val unit: GlucoseConcentrationUnit
) : Measurement<GlucoseConcentrationUnit>(value, unit, PRECISION),
    Summable<GlucoseConcentrationUnit, GlucoseConcentration> {

    /**
     * The template renders the MgDLValue, so the text always shows mg/dL, whatever unit was
     * stored.
     */
    override fun toString(): String {
        return "GlucoseConcentration(${toMgDL()})"
    }

    /**
     * Both operands are converted to mmol/L first, so the result is always held in MMOL_L, even
     * when both inputs were mg/dL; minus follows the same path.
     */
    override fun plus(measurement: GlucoseConcentration): GlucoseConcentration {
        return from(toMmolL().value + measurement.toMmolL().value, GlucoseConcentrationUnit.MMOL_L)
    }

    override fun minus(measurement: GlucoseConcentration): GlucoseConcentration {
        return from(toMmolL().value - measurement.toMmolL().value, GlucoseConcentrationUnit.MMOL_L)
    }

    public fun toMmolL(): MmolLValue {
        return MmolLValue(to(GlucoseConcentrationUnit.MMOL_L))
    }

    public fun toMgDL(): MgDLValue {
        return MgDLValue(to(GlucoseConcentrationUnit.MG_DL))
    }

    public companion object {
        public const val PRECISION = 1e-6

        /**
         * This is a getter, so each access builds a new zero instance tagged MG_DL.
         */
        public val zero: GlucoseConcentration
            get() = GlucoseConcentration(0.0, GlucoseConcentrationUnit.MG_DL)

        @JvmStatic
        public fun from(value: Number, unit: GlucoseConcentrationUnit): GlucoseConcentration {
            return GlucoseConcentration(value.toDouble(), unit)
        }

        @JvmStatic
        public fun from(value: Double, unit: GlucoseConcentrationUnit): GlucoseConcentration {
            return GlucoseConcentration(value, unit)
        }

        public fun fromMgDl(value: Number): GlucoseConcentration {
            return from(value, GlucoseConcentrationUnit.MG_DL)
        }

        public fun fromMmolL(value: Number): GlucoseConcentration {
            return from(value, GlucoseConcentrationUnit.MMOL_L)
        }
    }
}
