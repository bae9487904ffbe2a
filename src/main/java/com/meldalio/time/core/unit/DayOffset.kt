/*
 * Wraps a signed day count as a TimeOffset measured in ChronoUnit.DAYS.
 */
package com.meldalio.time.core.unit

import java.time.temporal.ChronoUnit

@JvmInline
value class DayOffset(override val offsetValue: Long) : TimeOffset {
    override val unit: ChronoUnit get() = ChronoUnit.DAYS
}
