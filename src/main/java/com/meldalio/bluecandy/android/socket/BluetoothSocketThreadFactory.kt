/*
 * Lets connections start their blocking socket handling without fixing how threads are made.
 */
package com.meldalio.bluecandy.android.socket

interface BluetoothSocketThreadFactory {
    fun start(runAction: () -> Unit)
}
