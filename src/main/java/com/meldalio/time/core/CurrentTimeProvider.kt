/*
 * Supplies the Clock for CurrentTime, defaulting to the system zone clock.
 */
package com.meldalio.time.core

import java.time.Clock

interface CurrentTimeProvider {
    val clock: Clock
        get() = Clock.systemDefaultZone()
}
