/*
 * Base for a GATT service bound to one GattConnection: subclasses supply the id and register their
 * characteristics through add, which fills an internal map keyed by id and UUID. Every lookup, by
 * characteristic id, by UUID or by descriptor id, resolves through that map, and characteristics
 * exposes its stored instances.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.access.GattAccessException
import java.util.UUID

abstract class Service(
    protected val gattConnection: GattConnection
) : com.meldalio.bluecandy.api.gatt.access.Service {

    abstract override val id: com.meldalio.bluecandy.api.gatt.access.Service.Id

    private val characteristicMap = UuidInstanceMap<Characteristic.Id, Characteristic>()
    override val characteristics: Collection<Characteristic>
        get() = characteristicMap.instances

    /**
     * Only subclasses can register characteristics, and lookups find a characteristic only after
     * it has been added here.
     */
    protected fun add(characteristic: Characteristic) {
        characteristicMap.add(characteristic)
    }

    @Throws(GattAccessException::class)
    override operator fun get(characteristicId: Characteristic.Id): Characteristic {
        return characteristicMap[characteristicId]
    }

    /**
     * Matches on the UUID alone through getFirst, where the id-based overload uses an exact id
     * lookup.
     */
    override operator fun get(characteristicUuid: UUID): Characteristic {
        return characteristicMap.getFirst(characteristicUuid)
    }

    @Throws(GattAccessException::class)
    override operator fun get(descriptorId: Descriptor.Id): Descriptor {
        // Two-step lookup: the descriptor id's characteristic id finds the owning characteristic
        // first, and that characteristic then resolves the descriptor, so an unknown
        // characteristic id is raised by the first lookup.
        return get(descriptorId.characteristicId)[descriptorId]
    }

    override fun getOrNull(characteristicId: Characteristic.Id): Characteristic? {
        return characteristicMap.getOrNull(characteristicId)
    }

    override fun getOrNull(characteristicUuid: UUID): Characteristic? {
        return characteristicMap.getFirstOrNull(characteristicUuid)
    }
}
