/*
 * Decodes a health-measurement reply into a HealthMeasureData message, and buildMap converts the
 * same builder into a map tagged HealthMeasure.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class HealthMeasurementFactory {

    /**
     * 构建Protobuf
     */
    fun buildProtobuf(data: ByteArray): Notify.HealthMeasureData {
        return buildData(data).build()
    }

    /**
     * 构建Map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val resultProtobuf = this.buildData(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to resultProtobuf.status,
                "type" to resultProtobuf.type,
                "data" to resultProtobuf.dataList.toIntArray()
            ), NotifyType.HealthMeasure
        )
    }

    private fun buildData(data: ByteArray): Notify.HealthMeasureData.Builder {
        return Notify.HealthMeasureData.newBuilder().apply {
            status = data[0].toInt()
            // The type is read only on a zero status. For types 102 and 99, byte 2 is added as the
            // single data value. Any other type leaves the data list empty, which gives an empty
            // array in the map.
            if (status == 0) {
                type = data[1].toInt()
                if (type == 102) {
                    addAllData(listOf(data[2].toInt()))
                } else if (type == 99) {
                    addAllData(listOf(data[2].toInt()))
                }
            }
        }
    }
}
