/*
 * Supplies the factor Measurement multiplies a value by for its base value and divides by in to().
 */
package com.meldalio.measurement

interface UnitType {
	val baseUnitMultiplier: Double
}
