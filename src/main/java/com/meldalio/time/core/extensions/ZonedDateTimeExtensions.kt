/*
 * Compares ZonedDateTime values against CurrentTime's clock through calendar-day checks, elapsed
 * time and offset queries. isToday, isYesterday and isTomorrow shift now by whole days in the
 * clock's zone, then defer to isSameDay; every clock-based member needs CurrentTime.init first.
 */
package com.meldalio.time.core.extensions

import com.meldalio.time.core.CurrentTime
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

fun ZonedDateTime.isSameDay(zonedDateTime: ZonedDateTime): Boolean {
    // Views the argument in the receiver's zone, so 23:30 at +00:00 and 01:30 the next day at
    // +02:00 count as the same day.
    return this.toLocalDate() == zonedDateTime.withZoneSameInstant(this.zone).toLocalDate()
}

val ZonedDateTime.isToday: Boolean
    get() {
        return CurrentTime.nowZonedDateTime.isSameDay(this)
    }

val ZonedDateTime.isYesterday: Boolean
    get() {
        return CurrentTime.nowZonedDateTime.minusDays(1).isSameDay(this)
    }

val ZonedDateTime.isTomorrow: Boolean
    get() {
        return CurrentTime.nowZonedDateTime.plusDays(1).isSameDay(this)
    }

val ZonedDateTime.isInCurrentTimeZone: Boolean
    get() {
        // Compares only the offsets at this local time, so distinct regions that share an offset
        // count as current.
        return zone.rules.getOffset(this.toLocalDateTime()) ==
                CurrentTime.nowZonedDateTime.zone.rules.getOffset(this.toLocalDateTime())
    }

val ZonedDateTime.timeAgo: Duration
    get() = Duration.between(this.toInstant(), Instant.now(CurrentTime.clock))

fun ZonedDateTime.isOlderThan(duration: Duration): Boolean {
    return timeAgo > duration
}

fun ZonedDateTime.inUtc(): ZonedDateTime = this.withZoneSameInstant(ZoneOffset.UTC)

val ZonedDateTime.epochMilliseconds: Long
    get() = this.toInstant().toEpochMilli()

val ZonedDateTime.totalOffset: Duration
    get() = Duration.ofSeconds(zoneOffset.totalSeconds.toLong())

val ZonedDateTime.zoneOffset: ZoneOffset
    get() = zone.rules.getOffset(toInstant())
