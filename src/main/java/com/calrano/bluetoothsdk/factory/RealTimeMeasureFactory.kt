/*
 * Decodes a real-time measurement packet into a Notify.RealTimeMeasure, which is either returned
 * directly or flattened into a StarmaxMapResponse tagged RealTimeMeasure. Both public methods go
 * through the same private builder.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType
import kotlin.math.min

internal class RealTimeMeasureFactory {
    fun buildProtobuf(data: ByteArray): Notify.RealTimeMeasure {
        return buildGet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val response = buildGet(data).build()
        return StarmaxMapResponse(mapOf("data_type" to response.dataType, "data" to response.dataList.toMutableList()), NotifyType.RealTimeMeasure)
    }

    private fun buildGet(data: ByteArray): Notify.RealTimeMeasure.Builder {
        return Notify.RealTimeMeasure.newBuilder().apply {
            dataType = data[0].toInt()
            // data[1] holds the number of payload bytes that follow
            if (data.size > 1)
                // The end of the slice is capped at data.size, so a count larger than the payload
                // reads only the bytes present. For example, [5, 4, 10, 20] yields 10 and 20. The
                // count byte is signed, so a value above 127 makes the range empty.
                data.slice(2 until min((data[1] + 2), data.size)).forEach {
                    addData(it.toInt())
                }
        }
    }
}
