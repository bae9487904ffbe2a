/*
 * Keeps the registered service factories, at most one per service UUID, and builds a
 * ServerConnection whose applications every factory creates anew on each call.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition

internal class ServerManager {

    private val services = mutableListOf<ServerGattAccessFactory<out ServerDefinition>>()

    fun <TDefinition: ServerDefinition> addService(serverGattAccessFactory: ServerGattAccessFactory<TDefinition>) {
        if(services.firstOrNull { it.definition.uuid == serverGattAccessFactory.definition.uuid } != null) {
            throw BluetoothException("Only one service instance per UUID supported")
        }

        services.add(serverGattAccessFactory)
    }

    fun listServices(): List<ServerDefinition> {
        return services.map { it.definition }
    }

    fun createConnection(): ServerConnection {
        // Each call yields new application instances, so per-instance setup state and handlers are
        // not shared between connections.
        return ServerConnection(services.map { it.create() })
    }
}
