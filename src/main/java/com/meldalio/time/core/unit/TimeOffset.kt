/*
 * A signed count of one ChronoUnit, added to or subtracted from temporals with that unit, and
 * convertible to other units.
 */
package com.meldalio.time.core.unit

import java.time.Duration
import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal
import java.time.temporal.TemporalAmount
import java.time.temporal.TemporalUnit

interface TimeOffset : TemporalAmount, Comparable<TimeOffset> {
    val offsetValue: Long
    val unit: ChronoUnit

    override fun getUnits(): MutableList<TemporalUnit> = mutableListOf(unit)

    /**
     * Converts through nanoseconds with truncating division, e.g. HourOffset(2).get(MINUTES) gives
     * 120.
     */
    override fun get(unit: TemporalUnit): Long =
        Duration.of(offsetValue, this.unit).toNanos() / unit.duration.toNanos()

    override fun addTo(temporal: Temporal): Temporal = temporal.plus(offsetValue, unit)

    override fun subtractFrom(temporal: Temporal): Temporal = temporal.minus(offsetValue, unit)

    /**
     * Both sides are read in this offset's unit, so DayOffset(1) and HourOffset(25) compare equal.
     */
    override fun compareTo(other: TimeOffset): Int = get(unit).compareTo(other.get(unit))

}
