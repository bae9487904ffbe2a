/*
 * Turns a sport-mode on/off notification payload into a protobuf reply. buildMap then wraps that
 * reply's status in a map response with the same notification type.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class SportModeOnOffFactory {
    /**
     * Only the first byte is read as the status, so an empty array throws
     * IndexOutOfBoundsException.
     */
    fun buildProtobuf(data: ByteArray): Notify.Reply.Builder =
        Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SportModeOnOff.name)

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val protobufResponseBuilder = buildProtobuf(data)
        return StarmaxMapResponse(
            obj = mapOf("status" to protobufResponseBuilder.status),
            type = NotifyType.SportModeOnOff,
        )
    }
}
