/*
 * Decodes a daily health payload from the device into either a Notify protobuf message or a
 * StarmaxMapResponse map. The first byte is a status: zero means the rest is a fixed-layout record
 * that buildHealth reads by byte position, and any other value yields only a status reply.
 * buildProtobuf and buildMap both go through buildHealth, so a change to the byte layout there
 * changes both outputs.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class CustomDeviceDailyDataFactory {

    /**
     * 构建Protobuf
     * @param data 设备数据
     * @return Protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // Any status byte other than zero returns a Reply carrying just that status, and an empty
        // array throws before either branch is chosen.
        return when(data[0]) {
            0.toByte() -> {
                buildHealth(data).build()
            }
            else -> {
                Notify.Reply.newBuilder().setStatus(data[0].toInt()).build()
            }
        }
    }

    /**
     * 构建Map
     * @param data 设备数据
     * @return Map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val map = HashMap<String, Any>()
        // Set first so the status is present on either branch; the success branch overwrites it
        // with the same value taken from the decoded message.
        map["status"] = data[0].toInt()
        return when(data[0]) {
            0.toByte() -> {
                val result = buildHealth(data)
                map["status"] = result.status
                map["device_name"] = result.deviceName
                map["mode"] = result.mode
                map["steps"] = result.steps
                map["fz"] = result.fz
                map["ss"] = result.ss
                map["oxygen"] = result.oxygen
                map["bloodSugar"] = result.bloodSugar
                map["temp"] =  result.temp
                map["met"] = result.met
                map["mai"] = result.mai
                map["stress"] = result.stress
                map["calorie"] = result.calorie
                map["power"] = result.power
                StarmaxMapResponse(map, NotifyType.CustomDeviceDailyData)
            }
            else -> {
                val reply = buildFailure(data)
                // The failure map carries only the status and is tagged NotifyType.Failure instead
                // of CustomDeviceDailyData.
                StarmaxMapResponse(mapOf("status" to reply.status), NotifyType.Failure)
            }
        }
    }

    /**
     * 当日健康数据
     */
    private fun buildHealth(data: ByteArray): Notify.CustomDeviceDailyData.Builder {
        val builder = Notify.CustomDeviceDailyData.newBuilder()
        builder.status = data[0].toInt()
        // Needs at least 22 bytes (indices 0 to 21), or a read below throws
        // IndexOutOfBoundsException. Bytes 1 to 3 become a three-character ASCII name.
        builder.deviceName = String(data.slice(1..3).toByteArray(),  Charsets.US_ASCII)
        builder.mode = data[4].toInt()
        builder.heartRate = data[5].toInt()
        builder.steps = Utils.byteArray2Sum(data.slice(6..8))
        // Single-byte fields are read unsigned and taken modulo 255, so 0x62 stays 98 while 0xFF
        // becomes 0; the multi-byte fields steps, temp and calorie are combined by
        // Utils.byteArray2Sum.
        builder.fz = (data[9].toUByte().toInt() % 255)
        builder.ss = (data[10].toUByte().toInt() % 255)
        builder.oxygen = (data[11].toUByte().toInt() % 255)
        builder.bloodSugar = (data[12].toUByte().toInt() % 255)
        builder.temp = Utils.byteArray2Sum(data.slice(13..14))
        builder.met = (data[15].toUByte().toInt() % 255)
        builder.mai = (data[16].toUByte().toInt() % 255)
        builder.stress = (data[17].toUByte().toInt() % 255)
        builder.calorie = Utils.byteArray2Sum(data.slice(18..20))
        builder.power = (data[21].toUByte().toInt() % 255)
        return builder
    }

    /**
     * 失败
     */
    private fun buildFailure(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.Failure.name)
    }
}
