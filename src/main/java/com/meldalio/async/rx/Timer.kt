/*
 * Contract for a delayed action, which start schedules and stop cancels.
 */
package com.meldalio.async.rx

@Deprecated("RxJava should not be used anymore, use Flow instead")
interface Timer {

    fun start(finishAction: () -> Unit)

    fun stop()
}
