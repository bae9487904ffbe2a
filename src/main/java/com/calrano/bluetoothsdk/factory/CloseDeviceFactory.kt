/*
 * Wraps the device's answer to a power-off command as a Reply whose status is byte 0 and whose
 * type is CloseDevice. buildMap exposes only that status.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 关机
 * */
internal class CloseDeviceFactory {

    fun buildProtobuf(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().apply {
            status = data[0].toInt()
            type = NotifyType.CloseDevice.name
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return StarmaxMapResponse(buildProtobuf(data).let { reply ->
            mapOf("status" to reply.status)
        }, NotifyType.CloseDevice)
    }

}
