package com.meldalio.time.core

import java.time.Clock
import java.time.Instant
import java.time.ZonedDateTime

/**
 * Get current time related information.
 *
 * This is your door to the clock ⌚
 *
 * The clock is taken from the [CurrentTimeProvider] passed to [init], which must be called before use.
 *
 * You can use [CurrentTimeProviderImpl] to implement [CurrentTimeProvider].
 */
object CurrentTime {

    /**
     * Every getter below throws UninitializedPropertyAccessException until init has run.
     */
    private lateinit var provider: CurrentTimeProvider

    @JvmStatic
    val clock: Clock
        get() = provider.clock

    @JvmStatic
    val nowInstant: Instant
        get() = Instant.now(clock)

    /**
     * The zone comes from the provider's clock, not the system default.
     */
    @JvmStatic
    val nowZonedDateTime: ZonedDateTime
        get() = nowInstant.atZone(clock.zone)

    @JvmStatic
    fun init(provider: CurrentTimeProvider) {
        // A later call replaces the provider for all callers.
        this.provider = provider
    }
}
