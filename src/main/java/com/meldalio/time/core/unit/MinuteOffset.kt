/*
 * Wraps a signed minute count as a TimeOffset measured in ChronoUnit.MINUTES.
 */
package com.meldalio.time.core.unit

import java.time.temporal.ChronoUnit

@JvmInline
value class MinuteOffset(override val offsetValue: Long) : TimeOffset {
    override val unit: ChronoUnit get() = ChronoUnit.MINUTES
}
