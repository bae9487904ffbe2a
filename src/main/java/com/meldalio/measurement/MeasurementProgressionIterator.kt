/*
 * Returns the current value, then advances it with Summable.plus; hasNext goes through compareTo,
 * so a value above last by less than precision is still returned.
 */
package com.meldalio.measurement

internal class MeasurementProgressionIterator<U : UnitType, M>(
	first: M,
	private val last: M,
	private val step: M
) : Iterator<M>
		where M : Measurement<U>,
			  M : Summable<U, M> {

	private var next = first

	override fun hasNext(): Boolean {
		return next <= last
	}

	override fun next(): M {
		return next.also {
			if (!hasNext()) throw NoSuchElementException()
			next += step
		}
	}
}
