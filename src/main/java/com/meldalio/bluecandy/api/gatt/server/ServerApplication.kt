/*
 * Public extension point over ServerGattAccess: its constructor is public, unlike the internal one
 * it delegates to, so service implementations outside the module subclass this.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition

public abstract class ServerApplication<TDefinition: ServerDefinition>(
    definition: TDefinition,
    instanceId: Int,
    dataConverterFactory: DataConverterFactory,
) : ServerGattAccess<TDefinition>(definition, instanceId, dataConverterFactory)
