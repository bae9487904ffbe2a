/*
 * Turns a send-message acknowledgement into an unbuilt Notify.Reply builder holding status byte 0
 * and the SendMessage type; buildMap reads that status back from buildProtobuf.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class MessageFactory {

    fun buildProtobuf(data: ByteArray): Notify.Reply.Builder {
        return  Notify.Reply.newBuilder().setStatus(data[0].toInt()).setType(NotifyType.SendMessage.name)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return StarmaxMapResponse(mapOf(
            "status" to buildProtobuf(data).status
        ), NotifyType.SendMessage)
    }
}
