/*
 * Runs the server side of Device Information for one instance id. The companion factory builds one
 * application per id, and setup attaches a read handler that returns the serial number given at
 * construction.
 */
package com.meldalio.bluecandy.service.deviceinfo

import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.server.ServerApplication
import com.meldalio.bluecandy.api.gatt.server.SimpleServerGattAccessFactory

class DeviceInformationServerApplication(
    instanceId: Int,
    dataConverterFactory: DataConverterFactory,
    private val serialNumber: String
) : ServerApplication<DeviceInformationServerDefinition>(
    definition = DeviceInformationServerDefinition,
    instanceId = instanceId,
    dataConverterFactory = dataConverterFactory
) {

    /**
     * Only the serial number gets a handler here; the other served characteristics get none from
     * this class.
     */
    override fun onSetup() {
        DeviceInformationServerDefinition.serialNumber.onRead { serialNumber }
    }

    companion object {
        /**
         * Every instance the factory creates shares the same converter factory and serial number;
         * only the instance id differs.
         */
        fun createFactory(
            dataConverterFactory: DataConverterFactory,
            serialNumber: String,
        ) = SimpleServerGattAccessFactory(DeviceInformationServerDefinition) {
            DeviceInformationServerApplication(
                instanceId = it,
                dataConverterFactory = dataConverterFactory,
                serialNumber = serialNumber,
            )
        }
    }
}
