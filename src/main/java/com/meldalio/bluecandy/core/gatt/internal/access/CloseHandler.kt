/*
 * Suspending handler that closes the held connection through closeIntern when invoked.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

internal class CloseHandler(private val connection: GattConnection) {

    suspend operator fun invoke() {
        connection.closeIntern()
    }
}
