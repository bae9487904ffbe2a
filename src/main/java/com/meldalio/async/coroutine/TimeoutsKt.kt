/*
 * Converts a Timespan to milliseconds through its TimeUnit, so 60 seconds gives 60000.
 */
@file:JvmName("TimeoutsKt")

package com.meldalio.async.coroutine

val Timespan.inMillis
    get() = timeUnit.toMillis(time)
