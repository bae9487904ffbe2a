/*
 * Timer whose start and stop do nothing, so the finish action passed to start is never called.
 */
package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.async.rx.Timer

internal class NoActionTimeout : Timer {
    override fun start(finishAction: () -> Unit) = Unit
    override fun stop() = Unit
}
