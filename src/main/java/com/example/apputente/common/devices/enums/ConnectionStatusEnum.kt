/*
 * Connection states a wearable keeps and passes to DevicesManager.
 */
package com.example.apputente.common.devices.enums

enum class ConnectionStatusEnum {
    NotPairedNotConnected,
    NotScannedNotConnected,
    PairedNotConnected,
    PairedConnected
}
