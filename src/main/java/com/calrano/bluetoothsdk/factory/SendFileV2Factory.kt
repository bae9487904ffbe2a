/*
 * Decodes a file-transfer packet whose first byte is a type and second byte is a status. Both
 * values are reported to BleFileSender.notifySendFileV2 before the result is returned as a
 * protobuf or as a StarmaxMapResponse tagged SendFileV2. Each public method sends that
 * notification, so calling both for one packet notifies twice. A packet shorter than two bytes
 * throws.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.BleFileSender
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class SendFileV2Factory {
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        val response = buildData(data).build()
        BleFileSender.notifySendFileV2(response.type, data[1].toInt())
        return response
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val response = buildData(data).build()
        BleFileSender.notifySendFileV2(response.type, response.status)
        return StarmaxMapResponse(mapOf("status" to response.status), NotifyType.SendFileV2)
    }

    private fun buildData(data: ByteArray): Notify.SendFileV2.Builder {
        return Notify.SendFileV2.newBuilder().apply {
            val type = data[0]
            val status = data[1]
            setStatus(status.toInt())
            setType(type.toInt())
        }
    }
}
