/*
 * Reads the status byte of a weather set reply into a Notify.Reply builder tagged SetWeather.
 * buildMap reads the status back from that builder into a map.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class WeatherFactory {

    fun buildProtobuf(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
                .setStatus(data[0].toInt())
                .setType(NotifyType.SetWeather.name)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val map = mapOf(
            "status" to buildProtobuf(data).status
        )
        return StarmaxMapResponse(map, NotifyType.SetWeather)
    }
}
