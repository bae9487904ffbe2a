/*
 * Holds the settings for one device type ID. Its builder turns a list of type IDs into one
 * DeviceConfig per ID, each sharing the same controller factory and reconnect delay.
 */
package com.meldalio.bluecandy.api.gatt.config

import com.meldalio.async.coroutine.Timespan
import com.meldalio.bluecandy.api.gatt.controller.DeviceControllerFactory

public data class DeviceConfig(
    val typeId: String,
    val controllerFactory: DeviceControllerFactory,
    val reconnectDelay: Timespan,
) {
    @DeviceConfigSet.DeviceControllerFactoryDSL
    public class Builder {
        private var typeIds = setOf<String>()
        public lateinit var deviceControllerFactory: DeviceControllerFactory
        public var reconnectDelay: Timespan = Timespan.ZERO

        /**
         * Each call replaces the earlier IDs, and repeats collapse, so typeIds("a", "a") yields
         * one config.
         */
        public fun typeIds(vararg function: String) {
            typeIds = function.toSet()
        }

        /**
         * With no type IDs the lambda never runs, so an unset factory goes unnoticed and an empty
         * set is returned.
         */
        public fun build(): Set<DeviceConfig> =
            typeIds.map {
                DeviceConfig(
                    typeId = it,
                    controllerFactory = deviceControllerFactory,
                    reconnectDelay = reconnectDelay,
                )
            }.toSet()
    }
}
