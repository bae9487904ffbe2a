package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 脱腕报警: the band reports it left the wrist; byte 0 is the status.
 * */
internal class WristDetachmentFactory {
    /**
     * This returns the builder, not a built message. An empty packet throws on data[0].
     */
    fun buildProtobuf(data: ByteArray): Notify.WristDetachment.Builder {
        return Notify.WristDetachment.newBuilder().setStatus(data[0].toInt())
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return StarmaxMapResponse(mapOf("status" to buildProtobuf(data).status), NotifyType.WristDetachment)
    }
}
