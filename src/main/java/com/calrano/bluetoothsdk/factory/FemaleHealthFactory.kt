/*
 * Decodes female health packets. A one-byte packet is the reply to a set command and becomes a
 * Reply tagged SetFemaleHealth. A longer one carries period length, cycle length, a date and an
 * optional reminder switch. buildProtobuf returns built messages from either path, and buildMap
 * reshapes them into a map tagged with the matching NotifyType.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

/**
 * @brief 女性健康数据
 *
 * @details Notify.FemaleHealthData responseProto = buildProtobuf(bleData); // 获取protobuf数据
 * @details StarmaxMapResponse responseMap = buildMap(bleData); // 获取map数据
 *
 */
class FemaleHealthFactory {
    /**
     * @brief protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data) else buildSet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) StarmaxMapResponse(
            mapOf(
                "status" to buildSet(data).status
            ), NotifyType.SetFemaleHealth
        ) else {
            val protoData = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to protoData.status,
                    "number_of_days" to protoData.numberOfDays,
                    "cycle_days" to protoData.cycleDays,
                    "year" to protoData.year,
                    "month" to protoData.month,
                    "day" to protoData.day,
                    "reminder_on_off" to protoData.reminderOnOff,
                ), NotifyType.GetFemaleHealth
            )
        }
    }

    /**
     * @brief 女性健康数据
     */
    private fun buildGet(data: ByteArray): Notify.FemaleHealthData {
        // buildGet reads bytes 0 to 5 unconditionally, so it needs at least six bytes; only the
        // reminder byte is optional.
        return Notify.FemaleHealthData.newBuilder().run {
            setStatus(data[0].toInt()) // 状态
            setNumberOfDays(data[1].toInt()) // 生理期天数
            setCycleDays(data[2].toInt()) // 生理周期
            // The year is stored as an offset from 2000, so a byte of 25 becomes 2025.
            setYear(data[3] + 2000) // 年
            setMonth(data[4].toInt()) // 月
            setDay(data[5].toInt()) // 日
            // Without a seventh byte the reminder flag keeps its protobuf default of false, and
            // only a value of 1 counts as on.
            if (data.size > 6) setReminderOnOff(data[6].toInt() == 1) // 开关状态
            build()
        }
    }

    /**
     * @brief 设置女性健康数据信息
     */
    private fun buildSet(data: ByteArray): Notify.Reply {
        return Notify.Reply.newBuilder().setStatus(data[0].toInt()).setType(NotifyType.SetFemaleHealth.name).build()
    }
}
