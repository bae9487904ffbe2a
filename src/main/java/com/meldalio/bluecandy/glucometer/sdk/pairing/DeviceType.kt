package com.meldalio.bluecandy.glucometer.sdk.pairing

/**
 * Represent the type of a discoverable device. This class is used for the bluetoothId RegEx matching while scanning. It represents
 * also the mapping of the deviceTypeId to a human-readable name.
 */
data class DeviceType internal constructor(
    val name: String = "",
    val id: String,
    val bluetoothId: String
)
