/*
 * Turns the device's one-byte acknowledgement of a sport sync into a Reply, or into a status map
 * tagged SportSyncToDevice.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class SportSyncToDeviceFactory {

    /**
     * Returns the builder unbuilt, and buildMap reads the status straight from it.
     */
    fun buildProtobuf(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SportSyncToDevice.name)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildProtobuf(data)
        return StarmaxMapResponse(
            mapOf("status" to builder.status),
            NotifyType.SportSyncToDevice
        )
    }
}
