/*
 * Turns a camera control notification into a CameraControl message, with status fixed at 0 and the
 * control type taken from byte 0. buildMap reuses that builder and converts the type number
 * through CameraControlType.fromEnumType.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.CameraControlType
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 控制拍照或录像
 * */
internal class CameraControlFactory {

    fun buildProtobuf(data: ByteArray): Notify.CameraControl.Builder {
        return Notify.CameraControl.newBuilder().apply {
            status = 0
            type = Notify.CameraControl.CameraControlType
                .forNumber(data[0].toInt())
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return StarmaxMapResponse(buildProtobuf(data).let { controlBuilder ->
            mapOf(
                "status" to controlBuilder.status,
                "type" to CameraControlType.fromEnumType(controlBuilder.type.number)
            )
        }, NotifyType.CameraControl)
    }

}
