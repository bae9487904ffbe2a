/*
 * Describes the client side of the Device Information service: six characteristics, each declared
 * through optional, so a connected device may lack any of them.
 */
package com.meldalio.bluecandy.service.deviceinfo

import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition

object DeviceInformationDefinition : ServiceDefinition(DeviceInformationService) {

    val manufacturerName by optional(DeviceInformationService.manufacturerName)
    val modelNumber by optional(DeviceInformationService.modelNumber)
    val serialNumber by optional(DeviceInformationService.serialNumber)
    val systemId by optional(DeviceInformationService.systemId)
    /**
     * Points at a separate characteristic entry but still yields SystemId data.
     */
    val reversedSystemId by optional(DeviceInformationService.reversedSystemId)
    val firmwareRevision by optional(DeviceInformationService.firmwareRevision)
}
