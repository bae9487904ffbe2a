package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.bluecandy.service.deviceinfo.systemid.SystemId

// Bundles device information into one data class
data class GlucometerDeviceInformation(
    val manufacturerName: String?,
    val firmwareRevision: String?,
    val modelNumber: String?,
    val serialNumber: String?,
    val reversedSystemId: SystemId?
)
