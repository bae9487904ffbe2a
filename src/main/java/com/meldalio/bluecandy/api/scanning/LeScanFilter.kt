package com.meldalio.bluecandy.api.scanning

/**
 * Object representing a set of filter criteria for LE scans.
 */
data class LeScanFilter(
    val serviceUuid: String = "",
    val deviceAddress: String = "",
    val deviceName: String = ""
)
