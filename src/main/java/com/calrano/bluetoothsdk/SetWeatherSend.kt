/*
 * Send task that keeps a list of weather days until it is invoked.
 */
package com.calrano.bluetoothsdk

import com.calrano.bluetoothsdk.data.WeatherDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * SetWeather 命令发送任务
 */
private class SetWeatherSend(private val weatherDays: List<WeatherDay>) : suspend (StarmaxSend) -> Flow<ByteArray> {
    /**
     * The whole list goes to setWeather in a single call, and the resulting bytes are emitted as a
     * one-item flow.
     */
    override suspend fun invoke(send: StarmaxSend) = flowOf(send.setWeather(weatherDays))
}
