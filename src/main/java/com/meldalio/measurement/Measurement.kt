/*
 * Holds a quantity as one base value, the given value times its unit type's multiplier, and
 * compares, equates and converts measurements through it. Base values less than precision apart
 * count as equal and compare as 0; otherwise compareTo orders by base value.
 */
package com.meldalio.measurement

import kotlin.math.abs
import kotlin.math.floor

abstract class Measurement<U : UnitType> protected constructor(
	value: Double,
	private val unitType: U,
	private val precision: Double
) : Comparable<Measurement<U>> {

	/**
	 * Example: value 2 with a multiplier of 1000 gives 2000, and to() with a unit of multiplier 1
	 * returns 2000 again.
	 */
	@JvmField
	protected val baseValue = value * unitType.baseUnitMultiplier

	internal val internalBaseValue: Double get() = baseValue

	override fun compareTo(other: Measurement<U>): Int =
		when {
			isEqualWithinPrecision(other) -> 0
			else -> baseValue.compareTo(other.baseValue)
		}

	open val isNaN: Boolean
		get() = baseValue.isNaN()

	open val isFinite: Boolean
		get() {
			return !baseValue.isInfinite() && !baseValue.isNaN()
		}

	open val isInfinite: Boolean
		get() = baseValue.isInfinite()

	open val isPositiveInfinity: Boolean
		get() = baseValue == Double.POSITIVE_INFINITY

	open val isNegativeInfinity: Boolean
		get() = baseValue == Double.NEGATIVE_INFINITY

	open fun to(unit: U): Double = baseValue / unit.baseUnitMultiplier

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Measurement<*>

		if (unitType::class.java != other.unitType::class.java) return false
		return this.isEqualWithinPrecision(other)
	}

	override fun hashCode(): Int {
		// Built only from the classes, never the value, so measurements equal within precision
		// also hash alike.
		return 31 * javaClass.hashCode() + unitType::class.java.hashCode()
	}

	override fun toString(): String {
		return "Measurement(unitType=$unitType, baseValue=$baseValue, precision=$precision)"
	}

	private fun isEqualWithinPrecision(other: Measurement<*>): Boolean {
		return abs(baseValue - other.baseValue) < precision
	}
}
