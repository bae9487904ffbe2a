/*
 * LE scan result that carries the advertised names, service UUIDs and manufacturer data for a
 * device. One field is a ByteArray, so equals and hashCode are written out to compare those bytes
 * by content, not by reference, and the two stay consistent.
 */
package com.meldalio.bluecandy.api.scanning

import com.meldalio.bluecandy.api.BluetoothDevice

import java.util.UUID

data class LeScanResult(
    override val friendlyDeviceName: String,
    val userDeviceName: String,
    val serviceUuids: List<UUID>,
    override val device: BluetoothDevice,
    val manufacturerSpecificData: ByteArray,
) : ScanResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LeScanResult

        if (friendlyDeviceName != other.friendlyDeviceName) return false
        if (userDeviceName != other.userDeviceName) return false
        if (serviceUuids != other.serviceUuids) return false
        if (device != other.device) return false
        // Content comparison means two results whose bytes are equal but held in separate arrays
        // still compare equal.
        if (!manufacturerSpecificData.contentEquals(other.manufacturerSpecificData)) return false

        return true
    }

    /**
     * Mixes every field with the usual multiplier of 31 and hashes the bytes by content, so
     * results that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = friendlyDeviceName.hashCode()
        result = 31 * result + userDeviceName.hashCode()
        result = 31 * result + serviceUuids.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + manufacturerSpecificData.contentHashCode()
        return result
    }
}
