/*
 * Produces a Log-typed response without reading the payload: buildProtobuf returns an unbuilt
 * Notify.Reply.Builder carrying only the type, and buildMap returns an empty map.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class LogFactory {

    fun buildProtobuf(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setType(NotifyType.Log.name)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return StarmaxMapResponse(mapOf(

        ), NotifyType.Log)
    }
}
