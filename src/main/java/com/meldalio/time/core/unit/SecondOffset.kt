/*
 * Wraps a signed second count as a TimeOffset measured in ChronoUnit.SECONDS.
 */
package com.meldalio.time.core.unit

import java.time.temporal.ChronoUnit

@JvmInline
value class SecondOffset(override val offsetValue: Long) : TimeOffset {
    override val unit: ChronoUnit get() = ChronoUnit.SECONDS
}
