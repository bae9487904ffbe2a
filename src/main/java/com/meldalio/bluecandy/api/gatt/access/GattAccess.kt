/*
 * Declares the entry point to a GATT tree: an observable Pending, Ready or Disconnected state, the
 * services collection, lookups of services, characteristics and descriptors by id or UUID, and
 * close.
 */
package com.meldalio.bluecandy.api.gatt.access

import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

interface GattAccess {
    val state: StateFlow<State>

    enum class State {
        Pending,
        Ready,
        Disconnected,
    }

    val services: Collection<Service>

    /**
     * Lookups by id are declared to throw GattAccessException.
     */
    @Throws(GattAccessException::class)
    operator fun get(serviceId: Service.Id): Service
    fun getOrNull(serviceId: Service.Id): Service?
    operator fun get(serviceUuid: UUID): Service
    fun getOrNull(serviceUuid: UUID): Service?

    @Throws(GattAccessException::class)
    operator fun get(characteristicId: Characteristic.Id): Characteristic

    @Throws(GattAccessException::class)
    operator fun get(descriptorId: Descriptor.Id): Descriptor

    fun close()
}
