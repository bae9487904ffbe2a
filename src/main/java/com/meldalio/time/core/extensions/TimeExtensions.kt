/*
 * Builds java.time values from raw numbers and picks the later of two timestamps. Epoch Long
 * values become Instants, an Instant gains either a fixed offset or CurrentTime's zone, and Int
 * amounts become Durations. Each newestOrNull returns the non-null argument, or the later one when
 * both are set, and returns a on ties.
 */
package com.meldalio.time.core.extensions

import com.meldalio.time.core.CurrentTime
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

val Long.epochSecondAsInstant: Instant
    get() = Instant.ofEpochSecond(this)

val Long.epochMilliAsInstant: Instant
    get() = Instant.ofEpochMilli(this)

fun Instant.withZoneOffsetInSeconds(offsetInSeconds: Int): ZonedDateTime {
    // ZoneOffset.ofTotalSeconds accepts only -18 to +18 hours; for example, 3600 gives a fixed
    // +01:00 offset rather than a region zone, so no daylight-saving rules apply.
    return ZonedDateTime.ofInstant(this, ZoneOffset.ofTotalSeconds(offsetInSeconds))
}

fun Instant.withZoneOffset(offset: Duration): ZonedDateTime {
    return withZoneOffsetInSeconds(offset.seconds.toInt())
}

/**
 * Reads CurrentTime.clock, so CurrentTime.init must already have run.
 */
val Instant.withCurrentTimeZone: ZonedDateTime
    get() = ZonedDateTime.ofInstant(this, CurrentTime.clock.zone)

val Int.seconds: Duration
    get() = Duration.ofSeconds(this.toLong())

val Int.minutes: Duration
    get() = Duration.ofMinutes(this.toLong())

val Int.milliseconds: Duration
    get() = Duration.ofMillis(this.toLong())

val Int.nanoseconds: Duration
    get() = Duration.ofNanos(this.toLong())

fun newestOrNull(a: LocalDateTime?, b: LocalDateTime?): LocalDateTime? {
    return if (a != null && b != null) {
        if (a.isBefore(b)) b else a
    } else if (a == null) {
        b
    } else {
        a
    }
}

fun newestOrNull(a: OffsetDateTime?, b: OffsetDateTime?): OffsetDateTime? {
    return if (a != null && b != null) {
        if (a.isBefore(b)) b else a
    } else if (a == null) {
        b
    } else {
        a
    }
}

fun newestOrNull(a: ZonedDateTime?, b: ZonedDateTime?): ZonedDateTime? {
    return if (a != null && b != null) {
        if (a.isBefore(b)) b else a
    } else if (a == null) {
        b
    } else {
        a
    }
}
