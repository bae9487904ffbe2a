/*
 * Holds one ServerApplication per service UUID for a single connection, passes connect and
 * disconnect on to every one of them, and resolves each incoming request to the application that
 * owns the service UUID.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition
import java.util.UUID

internal class ServerConnection(providedServers: List<ServerApplication<out ServerDefinition>>) {
    /**
     * A repeated UUID would overwrite the earlier entry; ServerManager.addService rejects such
     * duplicates before a connection is built.
     */
    private val serviceMap: HashMap<UUID, ServerApplication<out ServerDefinition>> =
        HashMap<UUID, ServerApplication<out ServerDefinition>>().apply {
            providedServers.forEach { app ->
                put(app.definition.uuid, app)
            }
        }

    fun connect(remoteServerGattAccess: RemoteServerGattAccess) {
        serviceMap.forEach { app ->
            app.value.connect(remoteServerGattAccess)
        }
    }

    fun disconnect() {
        serviceMap.forEach { app ->
            app.value.onDisconnect()
        }
    }

    fun getService(serviceUuid: UUID): ServerApplication<out ServerDefinition> {
        return serviceMap[serviceUuid] ?: throw BluetoothException("Service is not provided: $serviceUuid")
    }
}
