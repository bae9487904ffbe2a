/*
 * Splits a Duration into clock-style parts with whole days dropped: 90061 seconds gives hoursPart
 * 1, minutesPart 1 and secondsPart 1.
 */
package com.meldalio.time.core.extensions

import java.time.Duration

const val HOURS_PER_DAY = 24
const val MINUTES_PER_HOUR = 60
const val SECONDS_PER_MINUTE = 60

val Duration.hoursPart: Int get() = (toHours() % HOURS_PER_DAY).toInt()

val Duration.minutesPart: Int get() = (toMinutes() % MINUTES_PER_HOUR).toInt()

val Duration.secondsPart: Int get() = (seconds % SECONDS_PER_MINUTE).toInt()
