/*
 * Adds to the wearable contract the connection and discovery strings, a discovery type, untyped
 * controller and data holders, and memory-data calls.
 */
package com.example.apputente.common.devices.interfaces

import com.ellelor.communication.manager.DiscoveryTypeEnum

interface IiHealth : IWearable {
    var connectName: String
    var discoverName: String
    var disconnection: String
    var connectionFailed: String
    var iHSDKDevice: DiscoveryTypeEnum
    var connectDeviceController: Any?
    var dataArray: Any?
    fun uploadMemoryData()
    fun getMemoryData(): Any?
}
