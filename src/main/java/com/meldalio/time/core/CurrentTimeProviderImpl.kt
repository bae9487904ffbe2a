package com.meldalio.time.core

/**
 * Default implementation for [CurrentTimeProvider], using the system default zone clock.
 *
 * @see CurrentTime
 */
open class CurrentTimeProviderImpl : CurrentTimeProvider
