/*
 * Gives a GATT client a read-only view of a device's services, built on a GattConnection that owns
 * the link. Subclasses fill the service map through add, and public lookups read from it.
 * Characteristic and descriptor ids are resolved by first finding their service, then indexing
 * into it. The connection's detailed lifecycle is collapsed into the three-value access state, and
 * closing only asks the connection to disconnect.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.access.GattAccessException
import com.meldalio.bluecandy.api.gatt.access.Service
import com.meldalio.bluecandy.api.gatt.access.GattAccess as BaseGattAccess
import com.meldalio.bluecandy.api.gatt.access.GattAccess.State
import com.meldalio.bluecandy.api.gatt.access.Service.Id as ServiceId
import com.meldalio.bluecandy.api.gatt.access.Characteristic.Id as CharacteristicId
import com.meldalio.bluecandy.api.gatt.access.Descriptor.Id as DescriptorId
import com.meldalio.flowextension.mapStateFlow
import kotlinx.coroutines.flow.StateFlow
import rx.Completable
import java.util.UUID

abstract class GattAccess(protected val gattConnection: GattConnection) : BaseGattAccess {
    /**
     * Written only through add, so its contents are whatever subclasses have registered. The
     * services property returns its instances.
     */
    private val serviceMap = UuidInstanceMap<ServiceId, Service>()

    override val state: StateFlow<State>
        get() = gattConnection.state.mapStateFlow { it.asGattAccessState() }

    val onDisconnected: Completable get() = gattConnection.onDisconnected

    override val services: Collection<Service>
        get() = serviceMap.instances

    /**
     * Every connection phase before GattAccessReady, including the one after service discovery,
     * still counts as Pending. Disconnecting already reports Disconnected, so callers stop using
     * the access as soon as teardown starts.
     */
    private fun GattConnection.State.asGattAccessState(): State = when (this) {
        is GattConnection.State.Pending,
        is GattConnection.State.Connected,
        is GattConnection.State.ConnectedServicesDiscovered,
            -> State.Pending

        is GattConnection.State.GattAccessReady -> State.Ready
        is GattConnection.State.Disconnecting,
        is GattConnection.State.Disconnected,
            -> State.Disconnected
    }

    override fun close() {
        // Leaves the service map untouched; only the connection state changes.
        gattConnection.disconnect()
    }

    protected fun add(service: Service) {
        serviceMap.add(service)
    }

    override fun getOrNull(serviceUuid: UUID) = serviceMap.getFirstOrNull(serviceUuid)

    override fun getOrNull(serviceId: ServiceId) = serviceMap.getOrNull(serviceId)

    @Throws(GattAccessException::class)
    override fun get(serviceId: ServiceId) = serviceMap[serviceId]

    override fun get(serviceUuid: UUID) = serviceMap.getFirst(serviceUuid)

    @Throws(GattAccessException::class)
    override fun get(characteristicId: CharacteristicId) = get(characteristicId.serviceId)[characteristicId]

    @Throws(GattAccessException::class)
    override fun get(descriptorId: DescriptorId) = get(descriptorId.characteristicId.serviceId)[descriptorId]

    /**
     * Prints a tree with headers indented by 2, 4 and 6 spaces, for example "  <serviceId> (3):"
     * for a service with three characteristics. Descriptor lines carry no count.
     */
    override fun toString() = buildString {
        append("${javaClass.simpleName} (${services.size}):")
        appendLine()
        appendServices(services)
    }

    companion object {
        private fun StringBuilder.appendServices(services: Collection<Service>) {
            for (service in services) {
                append("  ${service.id} (${service.characteristics.size}):")
                appendLine()
                appendCharacteristics(service.characteristics)
            }
        }

        private fun StringBuilder.appendCharacteristics(characteristics: Collection<Characteristic>) {
            for (characteristic in characteristics) {
                append("    ${characteristic.id} (${characteristic.descriptors.size}):")
                appendLine()
                appendDescriptors(characteristic.descriptors)
            }
        }

        private fun StringBuilder.appendDescriptors(descriptors: Collection<Descriptor>) {
            for (descriptor in descriptors) {
                append("      ${descriptor.id}")
                appendLine()
            }
        }
    }
}
