/*
 * Fixes the default timeout at sixty seconds, created once per instance.
 */
package com.meldalio.async.coroutine

import java.util.concurrent.TimeUnit

class TimeoutsImpl : Timeouts {

    override val default = Timespan(60, TimeUnit.SECONDS)
}
