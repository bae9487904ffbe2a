/*
 * Adapts a GattConnection into a no-argument function that calls its dispose.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

internal class DisposeFunction(
    private val connection: GattConnection
) : () -> Unit {

    override fun invoke() {
        connection.dispose()
    }
}
