/*
 * Maps type IDs to their DeviceConfig. A DSL builder collects configs from deviceConfig blocks and
 * rejects any type ID added twice. The built set looks each ID up and throws when it is missing.
 */
package com.meldalio.bluecandy.api.gatt.config

public class DeviceConfigSet private constructor(
    private val mappings: Map<String, DeviceConfig>,
) {
    /**
     * Throws IllegalArgumentException for an unknown type ID instead of returning null.
     */
    public fun get(typeId: String): DeviceConfig =
        mappings[typeId] ?: throw IllegalArgumentException(
            "Can't find DeviceConfig for\n" +
                "TypeId: $typeId\n" +
                "Add it to the mappings of DeviceConfigSet.",
        )

    @DslMarker
    public annotation class DeviceControllerFactoryDSL

    @DeviceControllerFactoryDSL
    public class Builder {
        private val mappings = mutableMapOf<String, DeviceConfig>()

        public fun build(): DeviceConfigSet {
            return DeviceConfigSet(mappings)
        }

        public fun deviceConfig(block: DeviceConfig.Builder.() -> Unit) {
            val deviceConfigBuilder = DeviceConfig.Builder()
            deviceConfigBuilder.block()

            // If a later ID in the same block repeats an existing one, require throws, but the IDs
            // stored before it stay in the map.
            deviceConfigBuilder.build().forEach { deviceConfig ->
                require(!mappings.containsKey(deviceConfig.typeId)) { "TypeId: ${deviceConfig.typeId} already added." }
                mappings[deviceConfig.typeId] = deviceConfig
            }
        }

        public fun extend(block: Builder.() -> Unit): Builder {
            this.block()
            return this
        }
    }
}

public fun deviceConfigs(block: DeviceConfigSet.Builder.() -> Unit): DeviceConfigSet {
    return DeviceConfigSet.Builder().apply(block).build()
}

/**
 * Returns the unbuilt builder, so more configs can be added through extend before build is called.
 */
public fun deviceConfigsExtendable(block: DeviceConfigSet.Builder.() -> Unit): DeviceConfigSet.Builder {
    return DeviceConfigSet.Builder().apply(block)
}
