package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * @brief 喝水提醒信息解析工厂
 * @details Notify.DrinkWater responseProto = buildProtobuf(bleData); // 获取protobuf数据
 * @details StarmaxMapResponse responseMap = buildMap(bleData); // 获取map数据
 */
class DrinkWaterFactory {

    /**
     * @brief protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // A one-byte payload is the reply to a set command and carries only the status. Any longer
        // payload is read as the current settings. An empty array goes to buildSet and throws on
        // data[0].
        return if (data.size > 1) buildGet(data).build() else buildSet(data).build()
    }

    /**
     * @brief map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        // This must split on payload length exactly as buildProtobuf does. A one-byte reply is
        // tagged SetDrinkWater; anything longer is tagged GetDrinkWater.
        return if (data.size == 1) StarmaxMapResponse(
            mapOf(
                "status" to buildSet(data).status
            ), NotifyType.SetDrinkWater
        ) else {
            val protoData = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to protoData.status,
                    "on_off" to protoData.onOff,
                    "start_hour" to protoData.startHour,
                    "start_minute" to protoData.startMinute,
                    "end_hour" to protoData.endHour,
                    "end_minute" to protoData.endMinute,
                    "interval" to protoData.interval
                ), NotifyType.GetDrinkWater
            )
        }
    }

    /**
     * @brief The process of obtaining drinking water reminder information
     */
    private fun buildGet(data: ByteArray): Notify.DrinkWater.Builder {
        // Needs at least 7 bytes. Fields other than interval are read as signed bytes, so a raw
        // value of 0x80 or above turns negative.
        return Notify.DrinkWater.newBuilder().apply {
            status = data[0].toInt() // 状态
            onOff = data[1].toInt() == 1 // On/off
            startHour = data[2].toInt() // Start time hour
            startMinute = data[3].toInt() // Start time minute
            endHour = data[4].toInt() // End time hours
            endMinute = data[5].toInt() // End time minutes
            // Read unsigned, then taken modulo 255. For example 200 stays 200, while 255 becomes
            // 0.
            interval = data[6].toUByte().toInt() % 255 // time interval
        }
    }

    /**
     * @brief Information about setting drinking water reminders
     */
    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().setStatus(data[0].toInt()).setType(NotifyType.SetDrinkWater.name) // 状态
    }
}
