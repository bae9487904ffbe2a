/*
 * Handles finished service discovery by setting the ConnectedServicesDiscovered state, then
 * signalling that GATT access is ready.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

internal class ServicesDiscoveredHandler(private val connection: GattConnection) {

    suspend operator fun invoke() {
        connection.changeStatusIntern(
            GattConnection.State.ConnectedServicesDiscovered
        )
        connection.gattAccessReadyIntern()
    }
}
