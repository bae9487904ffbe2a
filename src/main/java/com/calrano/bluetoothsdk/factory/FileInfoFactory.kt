/*
 * Turns a device reply to a file send into either a file-info progress message or a failure reply,
 * using the first byte as the status code. Both public builders call BleFileSender as a side
 * effect. Passing the same packet through both would therefore report the event to the sender
 * twice.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.BleFileSender
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class FileInfoFactory {

    /**
     * Status 0 reports progress before returning the FileInfo. Any other byte, for example 3, goes
     * to BleFileSender.onFailure and comes back as a Reply with status 3 and type Failure.
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*,*> {
        return when (data[0]) {
            0.toByte() -> {
                BleFileSender.onProgress()
                return buildData(data).build()
            }
            else -> {
                BleFileSender.onFailure(data[0])
                return buildFailure(data).build()
            }
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return when(data[0]) {
            0.toByte() -> {
                val builder = buildData(data)
                // 发送进度
                BleFileSender.onProgress()
                StarmaxMapResponse(mapOf(
                    "status" to builder.status
                ), NotifyType.SendFileInfo)
            }
            else -> {
                val builder = buildFailure(data)
                BleFileSender.onFailure(data[0])
                StarmaxMapResponse(mapOf(
                    "status" to builder.status
                ), NotifyType.Failure)
            }
        }
    }

    private fun buildData(data: ByteArray): Notify.FileInfo.Builder {
        val response = Notify.FileInfo.newBuilder()
        response.status = data[0].toInt()
        return response
    }

    private fun buildFailure(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt()).setType(NotifyType.Failure.name)
    }
}
