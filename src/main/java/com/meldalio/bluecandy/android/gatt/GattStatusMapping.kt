/*
 * Converts GATT status codes between platform integers and the GattStatus type, in both
 * directions. Each listed integer maps to one named status, and any other integer is kept inside
 * UnknownState. The reverse mapping returns a named status's integer, or the code stored in
 * UnknownState. So any Int converted to GattStatus and back gives the original number.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt

import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.monitoring.log.Log

/**
 * An unmatched code never causes an error. For example, 200 becomes UnknownState(200), so callers
 * always get a status.
 */
fun mapGattStatus(androidGattStatus: Int): GattStatus {
    return when (androidGattStatus) {
        BluetoothGatt.GATT_SUCCESS                    -> GattStatus.Success
        BluetoothGatt.GATT_READ_NOT_PERMITTED         -> GattStatus.GattReadNotPermitted
        BluetoothGatt.GATT_WRITE_NOT_PERMITTED        -> GattStatus.GattWriteNotPermitted
        BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> GattStatus.GattInsufficientAuthentication
        BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED      -> GattStatus.GattRequestNotSupported
        BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION    -> GattStatus.GattInsufficientEncryption
        BluetoothGatt.GATT_INVALID_OFFSET             -> GattStatus.GattInvalidOffset
        BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH   -> GattStatus.GattInvalidAttributeLength
        BluetoothGatt.GATT_CONNECTION_CONGESTED       -> GattStatus.GattConnectionCongested
        ExtendedGatt.GATT_CONNECTION_TERMINATED_BY_PEER_USER -> GattStatus.GattConnectionTerminatedByPeerUser
        ExtendedGatt.GATT_CONNECTION_TERMINATED_BY_LOCAL_HOST -> GattStatus.GattConnectionTerminatedByLocalHost
        ExtendedGatt.GATT_CONNECTION_TIMEOUT          -> GattStatus.GattConnectionTimeout
        ExtendedGatt.GATT_INTERNAL_ERROR -> GattStatus.GattInternalError
        ExtendedGatt.GATT_ERROR -> GattStatus.GattError
        else                                          -> GattStatus.UnknownState(androidGattStatus)
    }.apply {
        // Logging depends on the status's own failure flag and message. The mapped status is
        // returned either way, because apply returns its receiver.
        if (failure) {
            Log.i(message)
        }
    }
}

/**
 * No else branch is needed, because every GattStatus case is covered. The other direction is not
 * always a round trip: UnknownState(0) maps to 0, the value of BluetoothGatt.GATT_SUCCESS, which
 * then maps back to Success rather than UnknownState.
 */
fun mapGattStatus(gattStatus: GattStatus): Int {
    return when (gattStatus)  {
        GattStatus.Success -> BluetoothGatt.GATT_SUCCESS
        GattStatus.GattReadNotPermitted -> BluetoothGatt.GATT_READ_NOT_PERMITTED
        GattStatus.GattWriteNotPermitted -> BluetoothGatt.GATT_WRITE_NOT_PERMITTED
        GattStatus.GattInsufficientAuthentication -> BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION
        GattStatus.GattRequestNotSupported -> BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED
        GattStatus.GattInsufficientEncryption -> BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION
        GattStatus.GattInvalidOffset -> BluetoothGatt.GATT_INVALID_OFFSET
        GattStatus.GattInvalidAttributeLength -> BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH
        GattStatus.GattConnectionCongested -> BluetoothGatt.GATT_CONNECTION_CONGESTED
        GattStatus.GattConnectionTerminatedByPeerUser -> ExtendedGatt.GATT_CONNECTION_TERMINATED_BY_PEER_USER
        GattStatus.GattConnectionTerminatedByLocalHost -> ExtendedGatt.GATT_CONNECTION_TERMINATED_BY_LOCAL_HOST
        GattStatus.GattConnectionTimeout -> ExtendedGatt.GATT_CONNECTION_TIMEOUT
        GattStatus.GattInternalError -> ExtendedGatt.GATT_INTERNAL_ERROR
        GattStatus.GattError -> ExtendedGatt.GATT_ERROR
        is GattStatus.UnknownState -> gattStatus.code
    }
}
