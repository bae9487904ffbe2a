/*
 * Validates a start, end and step once at construction, then iterates from start by adding step
 * until the value passes the end, through MeasurementProgressionIterator.
 */
package com.meldalio.measurement

class MeasurementProgression<U : UnitType, M : Measurement<U>>
internal constructor(
	val start: M,
	end: M,
	val step: M
) : Iterable<M>
		where M : Summable<U, M> {

	init {
		// Checking the base value rejects zero and negative steps, which would never move past the
		// end.
		require(step.internalBaseValue > 0.0) { "step must be greater than 0" }
		// Goes through compareTo, so a start above end by less than precision still passes.
		require(start <= end) { "start must be before or equal to endInclusive" }
	}

	val endInclusive: M = end

	/**
	 * The last element in the progression. Equivalent to [endInclusive].
	 */
	@Deprecated("Use endInclusive instead", replaceWith = ReplaceWith("endInclusive"))
	val end: M = end

	override fun iterator(): Iterator<M> = MeasurementProgressionIterator(start, endInclusive, step)

	override fun equals(other: Any?): Boolean {
		if (other !is MeasurementProgression<*, *>) {
			return false
		}

		return (this.start == other.start && this.endInclusive == other.endInclusive && this.step == other.step)
	}

	override fun hashCode(): Int {
		return 31 * (31 * start.hashCode() + endInclusive.hashCode()) + step.hashCode()
	}

	override fun toString(): String {
		return "MeasurementProgression(start = $start, endInclusive = $endInclusive, step = $step)"
	}
}
