/*
 * Reads the watch's reply to a long text message. The status comes from the first byte and the
 * message ID from bytes 1 to 4, combined by Utils.byteArray2Sum, so the packet needs at least five
 * bytes. buildMap wraps the same message as a SendMessage map.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * @brief 发送大量文字消息解析工厂
 *
 * @details Notify.ExtendMessage responseProto = buildProtobuf(bleData); // 获取protobuf数据
 * @details StarmaxMapResponse responseMap = buildMap(bleData); // 获取map数据
 *
 */
class ExtendMessageFactory {

    /**
     * @brief protobuf
     */
    fun buildProtobuf(data: ByteArray): Notify.ExtendMessage {
        return Notify.ExtendMessage.newBuilder().setStatus(data[0].toInt()) // 状态
            .setMessageId(Utils.byteArray2Sum(data.sliceArray(1..4))) // 消息ID
            .build()
    }

    /**
     * @brief map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return buildProtobuf(data).run {
            StarmaxMapResponse(
                mapOf(
                    "status" to this.status,
                    "message_id" to this.messageId
                ), NotifyType.SendMessage
            )
        }

    }
}
