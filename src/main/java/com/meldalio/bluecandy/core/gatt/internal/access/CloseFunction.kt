/*
 * Adapts a GattConnection into a no-argument function that calls its closeIntern.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

internal class CloseFunction(
    private val connection: GattConnection
) : () -> Unit {

    override fun invoke() {
        connection.closeIntern()
    }
}
