/*
 * Handles the watch's reply to each file packet. Status zero reports progress to BleFileSender and
 * yields a File message. Any other status passes that code to onFailure and yields a Reply tagged
 * Failure. Both buildProtobuf and buildMap call these BleFileSender callbacks, so calling both for
 * one packet notifies the sender twice.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.BleFileSender
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class FileFactory {

    /**
     * @brief protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        val status = data[0].toInt()
        return if (status == 0) {
            BleFileSender.onProgress()
            buildData(data).build()
        } else {
            BleFileSender.onFailure(status)
            buildFailure(data).build()
        }
    }

    /**
     * @brief map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val status = data[0].toInt()
        // buildMap tags success as SendFile and failure as Failure, and in both cases the map
        // holds only the status.
        return if (status == 0) {
            BleFileSender.onProgress()
            val protoData = buildData(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to protoData.status
                ), NotifyType.SendFile
            )

        } else {
            val protoData = buildFailure(data)
            BleFileSender.onFailure(status)
            StarmaxMapResponse(
                mapOf(
                    "status" to protoData.status
                ), NotifyType.Failure
            )
        }
    }

    /**
     * @brief 发送数据包返回
     */
    private fun buildData(data: ByteArray): Notify.File.Builder {
        return Notify.File.newBuilder().apply {
            status = data[0].toInt() // 状态
        }
    }

    /**
     * @brief 发送结果返回
     */
    private fun buildFailure(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().setStatus(data[0].toInt()).setType(NotifyType.Failure.name) // 状态
    }
}
