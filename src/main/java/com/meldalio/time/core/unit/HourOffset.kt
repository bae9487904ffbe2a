/*
 * Wraps a signed hour count as a TimeOffset measured in ChronoUnit.HOURS.
 */
package com.meldalio.time.core.unit

import java.time.temporal.ChronoUnit

@JvmInline
value class HourOffset(override val offsetValue: Long) : TimeOffset {
    override val unit: ChronoUnit get() = ChronoUnit.HOURS
}
