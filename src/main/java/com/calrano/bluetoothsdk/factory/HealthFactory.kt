/*
 * Decodes the device's current health summary when byte 0 is zero, and a bare status reply
 * otherwise. buildHealth reads a fixed byte layout of totals and current readings. The fields
 * after byte 24 are optional and take fallback values when the payload ends early. buildMap copies
 * every field into a string-keyed map tagged HealthDetail, or returns only the status tagged
 * Failure.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils.Companion.byteArray2Sum
import com.calrano.bluetoothsdk.data.NotifyType

class HealthFactory {


    /**
     * 构建Protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return when (data[0].toInt() == 0) {
            true -> buildHealth(data).build()
            else -> Notify.Reply.newBuilder().setStatus(data[0].toInt()).build()
        }
    }

    /**
     * 构建Map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        // The status is put in first so that the success map carries it alongside the decoded
        // fields.
        val map = HashMap<String, Any>()
        map["status"] = data[0].toInt()
        return when (data[0].toInt() == 0) {
            true -> {
                val dataMap = buildHealth(data)
                map["total_steps"] = dataMap.totalSteps
                map["total_heat"] = dataMap.totalHeat
                map["total_distance"] = dataMap.totalDistance
                map["total_sleep"] = dataMap.totalSleep
                map["total_deep_sleep"] = dataMap.totalDeepSleep
                map["total_light_sleep"] = dataMap.totalLightSleep
                map["current_heart_rate"] = dataMap.currentHeartRate
                map["current_fz"] = dataMap.currentFz
                map["current_ss"] = dataMap.currentSs
                map["current_blood_oxygen"] = dataMap.currentBloodOxygen
                map["current_pressure"] = dataMap.currentPressure
                map["current_met"] = dataMap.currentMet
                map["current_mai"] = dataMap.currentMai
                map["current_temp"] = dataMap.currentTemp
                map["current_blood_sugar"] = dataMap.currentBloodSugar
                map["is_wear"] = dataMap.isWear
                map["respiration_rate"] = dataMap.respirationRate
                map["shake_head"] = dataMap.shakeHead
                StarmaxMapResponse(map, NotifyType.HealthDetail)
            }

            else -> {
                val dataMap = buildFailure(data)
                StarmaxMapResponse(mapOf("status" to dataMap.status), NotifyType.Failure)
            }
        }
    }

    private fun buildHealth(data: ByteArray): Notify.HealthDetail.Builder {
        return Notify.HealthDetail.newBuilder().apply {
            // The totals are four-byte fields in bytes 1–12, and the sleep totals are two-byte
            // fields in bytes 13–18, each combined by byteArray2Sum.
            totalSteps = data.slice(1..4).byteArray2Sum()
            totalHeat = data.slice(5..8).byteArray2Sum()
            totalDistance = data.slice(9..12).byteArray2Sum()
            totalSleep = data.slice(13..14).byteArray2Sum()
            totalDeepSleep = data.slice(15..16).byteArray2Sum()
            setTotalLightSleep(data.slice(17..18).byteArray2Sum())
            // mod(255) turns a raw 0xFF into 0 and leaves 0–254 unchanged, so 255 becomes 0 while
            // 72 stays 72.
            currentHeartRate = data[19].toInt().and(255).mod(255)
            currentFz = data[20].toInt().and(255).mod(255)
            currentSs = data[21].toInt().and(255).mod(255)
            currentBloodOxygen = data[22].toInt().and(255).mod(255)
            currentPressure = data[23].toInt().and(255).mod(255)
            currentMet = data[24].toInt().and(255).mod(255)
            // Unlike its neighbours, this field is not reduced with mod, so a raw 255 stays 255.
            // That is also its fallback when byte 25 is missing.
            currentMai = if (data.size > 25) data[25].toInt().and(255) else 255
            // Each optional field is read only if the payload reaches its last byte, so
            // temperature needs 28 bytes and shake head needs 33.
            currentTemp = if (data.size > 27) data.slice(26..27).byteArray2Sum() else 255
            currentBloodSugar = if (data.size > 28) data[28].toInt().and(255).mod(255) else 255
            isWear = if (data.size > 29) data[29].toInt().and(255).mod(255) else 255
            // Respiration rate and shake head fall back to 0 rather than 255.
            respirationRate = if (data.size > 30) data[30].toInt().and(255).mod(255) else 0
            shakeHead = if (data.size > 32) data.slice(31..32).byteArray2Sum() else 0
        }
    }

    /**
     * Builds the reply used for the failure map and keeps the raw status byte.
     */
    private fun buildFailure(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().apply {
            status = data[0].toInt()
            type = NotifyType.Failure.name
        }
    }
}
