/*
 * Runs each action on a newly started Kotlin thread and returns without waiting for it.
 */
package com.meldalio.bluecandy.android.socket

import kotlin.concurrent.thread

class DefaultBluetoothSocketThreadFactory: BluetoothSocketThreadFactory {
    override fun start(runAction: () -> Unit) {
        thread {
            runAction()
        }
    }
}
