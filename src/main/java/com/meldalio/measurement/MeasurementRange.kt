/*
 * Closed range including both ends, built by the rangeTo operator without any order check.
 */
package com.meldalio.measurement

data class MeasurementRange<U : UnitType, M : Measurement<U>>
internal constructor(
	override val start: M,
	override val endInclusive: M
) : ClosedRange<M>
