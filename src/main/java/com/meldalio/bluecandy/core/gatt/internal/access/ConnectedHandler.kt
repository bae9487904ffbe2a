/*
 * Handles a completed connection by setting the state to Connected and only then requesting
 * service discovery.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

internal class ConnectedHandler(
    private val connection: GattConnection,
) {

    suspend operator fun invoke() {
        connection.changeStatusIntern(GattConnection.State.Connected)
        connection.discoverServicesIntern()
    }
}
