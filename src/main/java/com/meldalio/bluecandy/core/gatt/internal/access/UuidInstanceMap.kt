package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.gatt.access.GattAccessException
import com.meldalio.bluecandy.api.gatt.access.HasUuidAndInstanceId
import com.meldalio.bluecandy.api.gatt.access.UuidAndInstanceId
import java.util.UUID

/**
 * Holds items with `UUID`s. Instances with same `UUID` but different `InstanceId`s
 * are allowed. Instance and `UUID` are saved in the items [TItem] themselves,
 * accessible with the id property.
 *
 * Note: does not implement the [Map] interface.
 */
internal class UuidInstanceMap<TId : UuidAndInstanceId, TItem : HasUuidAndInstanceId> {

    /**
     * Keyed by UUID; each list holds the items sharing that UUID in the order they were added.
     */
    private val instanceMap = HashMap<UUID, MutableList<TItem>>()

    /**
     * Returns a new flattened list, grouped per UUID; the order of the UUID groups follows the
     * HashMap and is not fixed.
     */
    val instances: List<TItem> get() =
        instanceMap
            .values.flatMap { it }

    fun add(item: TItem) {
        val instances = instanceMap.getOrPut(item.id.uuid) { mutableListOf() }
        // A list is only non-empty if it existed before, so a throw here never leaves a new empty
        // list in the map.
        if (instances.isNotEmpty()) {
            instances.forEach {
                if (it.id.instanceId == item.id.instanceId) {
                    // A second item with the same UUID and instance ID is rejected and the map
                    // stays unchanged.
                    throw GattAccessException("Item with same ID is already present: ${item.id}")
                }
            }
        }
        instances.add(item)
    }

    fun getOrNull(id: TId): TItem? {
        val instances = instanceMap[id.uuid] ?: return null
        return instances.find { it.id == id }
    }

    @Throws(GattAccessException::class)
    operator fun get(id: TId): TItem = getOrNull(id) ?: throw GattAccessException("Item with id not found: $id")

    /**
     * Returns the only / first instance if no instance id is specified.
     */
    @Throws(GattAccessException::class)
    fun getFirst(uuid: UUID): TItem {
        // Lists are only created inside add, which always appends to them, so first() cannot fail
        // on an empty list.
        return (instanceMap[uuid] ?: throw GattAccessException("Item with UUID not found: $uuid")).first()
    }

    /**
     * Returns the only / first instance if no instance id is specified.
     */
    fun getFirstOrNull(uuid: UUID): TItem? {
        return (instanceMap[uuid] ?: return null).firstOrNull()
    }

}
