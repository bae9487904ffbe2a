/*
 * Decodes a live sport frame from the device at fixed byte offsets into a SportSyncData message,
 * and maps such a message to a map tagged SportSyncFromDevice. buildMap parses and then maps,
 * while buildMapFromProtobuf can map a message obtained elsewhere.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class SportSyncFromDeviceFactory {

    fun buildProtobuf(data: ByteArray): Notify.SportSyncData {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildGet(data)
        return buildMapFromProtobuf(builder)
    }

    fun buildMapFromProtobuf(data: Notify.SportSyncData): StarmaxMapResponse {
        return StarmaxMapResponse(
            mapOf(
                "sport_type" to data.sportType,
                "sport_status" to data.sportStatus,
                "steps" to data.steps,
                "distance" to data.distance,
                "speed" to data.speed,
                "calorie" to data.calorie,
                "pace_time" to data.paceTime,
                "step_frequency" to data.stepFrequency,
                "heart_rate" to data.heartRate,
                "sport_seconds" to data.sportSeconds,
                "cadence" to data.cadence
            ),
            NotifyType.SportSyncFromDevice
        )
    }

    /**
     * Offsets run up to 17, so a frame shorter than 18 bytes throws. Distance, speed and step
     * frequency are never set here, so the map reports the message's default values for them.
     */
    private fun buildGet(data: ByteArray): Notify.SportSyncData {
        val sportSyncData = Notify.SportSyncData.newBuilder()
        sportSyncData.sportType = data[0].toInt()
        sportSyncData.sportStatus = data[1].toInt()
        sportSyncData.steps = Utils.byteArray2Sum(data.slice((2..5)))
        sportSyncData.calorie = Utils.byteArray2Sum(data.slice((6..9)))
        sportSyncData.paceTime = Utils.byteArray2Sum(data.slice((10..11)))
        // Cadence and heart rate are read unsigned (0 to 255), while sport type and status keep
        // the signed byte value.
        sportSyncData.cadence = data[12].toUByte().toInt()
        sportSyncData.heartRate = data[13].toUByte().toInt()
        sportSyncData.sportSeconds = Utils.byteArray2Sum(data.slice((14..17)))
        // Frames of 20 or more bytes carry a two-byte cadence at 18..19, which replaces the
        // one-byte value.
        if (19 < data.size) {
            sportSyncData.cadence = Utils.byteArray2Sum(data.slice((18..19)))
        }
        return sportSyncData.build()
    }
}
