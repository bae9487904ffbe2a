/*
 * Creates ServerApplication instances for one service definition; instanceId defaults to
 * DEFAULT_INSTANCE_ID, which ServerManager relies on when it calls create() without arguments.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition

public interface ServerGattAccessFactory<TDefinition: ServerDefinition> {
    public val definition: TDefinition
    public fun create(instanceId: Int = DEFAULT_INSTANCE_ID): ServerApplication<TDefinition>


    public companion object {
        internal const val DEFAULT_INSTANCE_ID = 0
    }
}
