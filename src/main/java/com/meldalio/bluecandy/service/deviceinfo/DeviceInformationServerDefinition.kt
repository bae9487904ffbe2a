/*
 * Declares which Device Information characteristics this server exposes, keyed on the service's
 * UUID.
 */
package com.meldalio.bluecandy.service.deviceinfo

import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition

object DeviceInformationServerDefinition : ServerDefinition(DeviceInformationService.uuid) {

    val manufacturerName by serves(DeviceInformationService.manufacturerName)
    val modelNumber by serves(DeviceInformationService.modelNumber)
    val serialNumber by serves(DeviceInformationService.serialNumber)
    /**
     * Firmware revision and reversed system id are not served, unlike the client definition.
     */
    val systemId by serves(DeviceInformationService.systemId)
}
