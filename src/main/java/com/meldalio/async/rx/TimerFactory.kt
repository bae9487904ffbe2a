/*
 * Produces Timer instances for a delay expressed in the given time unit.
 */
package com.meldalio.async.rx

import java.util.concurrent.TimeUnit

@Deprecated("RxJava should not be used anymore, use Flow instead")
interface TimerFactory {

    fun create(delay: Long, timeUnit: TimeUnit): Timer
}
