/*
 * Decodes a one-byte find request from the device into a Find message tagged FindPhone or
 * FindDevice, and wraps its is_find flag in a map response with the matching notify type.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class FindFactory {

    /**
     * 查找手机
     */
    fun buildPhoneProtobuf(data: ByteArray): Notify.Find.Builder {
        // Only a first byte of exactly 0x01 counts as finding; 0x00, 0x02 or 0xFF all give false,
        // and bytes after index 0 are ignored.
        return Notify.Find.newBuilder()
            .setIsFind(data[0].toUByte().toInt() == 0x01)
            .setType(Notify.Find.FindType.FindPhone)
    }

    fun buildPhoneMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildPhoneProtobuf(data)
        return StarmaxMapResponse(mapOf(
            "is_find" to builder.isFind
        ), NotifyType.FindPhone)
    }

    /**
     * 查找设备
     */
    fun buildDeviceProtobuf(data: ByteArray): Notify.Find.Builder {
        return Notify.Find.newBuilder()
            .setIsFind(data[0].toUByte().toInt() == 0x01)
            .setType(Notify.Find.FindType.FindDevice)
    }

    fun buildDeviceMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildPhoneProtobuf(data)
        return StarmaxMapResponse(mapOf(
            "is_find" to builder.isFind
        ), NotifyType.FindDevice)
    }


}
