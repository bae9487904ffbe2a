/*
 * Adapts a definition plus a lambda into a ServerGattAccessFactory, passing the requested
 * instanceId straight to the lambda on each create call.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition

public class SimpleServerGattAccessFactory<TDefinition: ServerDefinition>(
    override val definition: TDefinition,
    private val createFunction: (Int) -> ServerApplication<TDefinition>
) : ServerGattAccessFactory<TDefinition> {

    override fun create(instanceId: Int): ServerApplication<TDefinition> = createFunction(instanceId)
}
