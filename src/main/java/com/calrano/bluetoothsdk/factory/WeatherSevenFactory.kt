/*
 * Parses the band's seven-day weather reply, choosing a WeatherDayData for a longer packet or a
 * set Reply for a one-byte packet. buildProtobuf returns the message itself, while buildMap wraps
 * the same result in a StarmaxMapResponse with snake_case keys and the matching NotifyType.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * <p> 7天天气: a one-byte packet answers a set; a longer one carries the city and the days in the
 * layout StarmaxSend.setWeatherSeven writes (17 bytes a day, the first nine read here).
 * */
class WeatherSevenFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data) else buildSet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) {
            StarmaxMapResponse(mapOf("status" to buildSet(data).status), NotifyType.SetWeatherSeven)
        } else {
            val builder = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to builder.status,
                    "city_name" to builder.cityName,
                    "weathers" to builder.weathersList.map {
                        hashMapOf(
                            "temp" to it.temp,
                            "max_temp" to it.maxTemp,
                            "min_temp" to it.minTemp,
                            "wind_speed" to it.windSpeed,
                            "dampness" to it.dampness,
                            "seeing" to it.seeing,
                            "uv" to it.uv,
                            "air_quality" to it.airQuality,
                            "type" to it.type
                        )
                    }.toMutableList()
                ),
                NotifyType.GetWeatherSeven
            )
        }
    }

    private fun buildGet(data: ByteArray): Notify.WeatherDayData {
        val builder = Notify.WeatherDayData.newBuilder().setStatus(data[0].toInt())
        // The city length is read unsigned. The slice stops at the end of the packet if the length
        // claims more bytes than arrived.
        val cityLength = data[1].toUByte().toInt()
        builder.cityName = String(data.sliceArray(2 until minOf(cityLength + 2, data.size)), Charsets.UTF_8)
        // The byte at cityLength + 2 holds the day count and is skipped. For a city "AB", the
        // count sits at index 4, the first day starts at 5 and the second at 22.
        var index = cityLength + 3
        // Days are read while nine bytes remain rather than by the count byte. Each step jumps 17,
        // past the eight sunrise-to-moonset values that are not read here.
        while (index + 9 <= data.size) {
            // Temperatures and the type keep their sign through toInt, so a value below zero comes
            // out negative. The other fields are read as unsigned bytes.
            builder.addWeathers(
                Notify.Weather.newBuilder()
                    .setTemp(data[index].toInt())
                    .setMaxTemp(data[index + 1].toInt())
                    .setMinTemp(data[index + 2].toInt())
                    .setWindSpeed(data[index + 3].toUByte().toInt())
                    .setDampness(data[index + 4].toUByte().toInt())
                    .setSeeing(data[index + 5].toUByte().toInt())
                    .setUv(data[index + 6].toUByte().toInt())
                    .setAirQuality(data[index + 7].toUByte().toInt())
                    .setType(data[index + 8].toInt())
            )
            index += 17
        }
        return builder.build()
    }

    private fun buildSet(data: ByteArray): Notify.Reply {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetWeatherSeven.name)
            .build()
    }
}
