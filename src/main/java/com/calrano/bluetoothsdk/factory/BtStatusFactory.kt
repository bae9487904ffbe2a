/*
 * Decodes the reply to a classic Bluetooth status query. A status byte of 0 gives a BtStatus that
 * carries byte 1, and any other value gives a Reply typed Failure. buildProtobuf and buildMap
 * choose the same way, so the map's NotifyType tells the caller which shape came back.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 获取手表经典蓝牙状态
 * */
internal class BtStatusFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> =
        if (data[0].toInt() == 0) buildGet(data).build()
        else buildFailure(data).build()

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data[0].toInt() == 0) {
            val btStatus = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to btStatus.status,
                    "bt_status" to btStatus.btStatus
                ), NotifyType.GetBtStatus
            )
        } else {
            StarmaxMapResponse(
                buildFailure(data).let {
                    mapOf("status" to it.status)
                }, NotifyType.Failure
            )
        }
    }

    private fun buildGet(data: ByteArray): Notify.BtStatus.Builder =
        Notify.BtStatus.newBuilder().apply {
            status = data[0].toInt()
            // On the success path the payload must hold at least two bytes.
            btStatus = data[1].toInt()
        }

    private fun buildFailure(data: ByteArray): Notify.Reply.Builder =
        Notify.Reply.newBuilder().apply {
            status = data[0].toInt()
            type = NotifyType.Failure.name
        }

}
