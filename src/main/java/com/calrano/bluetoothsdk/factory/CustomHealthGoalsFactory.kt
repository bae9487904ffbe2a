/*
 * Decodes replies for custom health goals, where a one-byte payload is a set acknowledgement and a
 * longer one is a goal list. buildGet reads a four-byte header and then fixed 27-byte goal records
 * into a CustomHealthGoals message, which buildMap turns into nested maps keyed in snake_case.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class CustomHealthGoalsFactory {

    /**
     * 构建Protobuf
     * @param data 设备数据
     * @return Protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) {
            buildGet(data)
        } else {
            buildSet(data)
        }
    }

    /**
     * 构建Map
     * @param data 设备数据
     * @return Map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size > 1) {
            val goals = buildGet(data)
            return StarmaxMapResponse(mapOf(
                "status" to goals.status,
                "intensity_determination_time" to goals.intensityDeterminationTime,
                "goals" to goals.goalsList.map {
                    hashMapOf(
                        "index" to it.index,
                        "start_year" to it.startYear,
                        "start_month" to it.startMonth,
                        "start_day" to it.startDay,
                        "end_year" to it.endYear,
                        "end_month" to it.endMonth,
                        "end_day" to it.endDay,
                        "name" to it.name
                    )
                }.toMutableList()
            ), NotifyType.GetCustomHealthGoals)
        } else {
            val reply = buildSet(data)
            return StarmaxMapResponse(
                mapOf("status" to reply.status),
                NotifyType.SetCustomHealthGoals
            )
        }
    }

    /**
     * 获取健康计划
     */
    private fun buildGet(data: ByteArray): Notify.CustomHealthGoals {
        val builder = Notify.CustomHealthGoals.newBuilder()
        // Header: byte 0 is the status, byte 1 the goal count, bytes 2 to 3 the intensity
        // determination time. The payload must hold 4 + 27 × count bytes.
        val count = data[1]
        builder.setStatus(data[0].toInt())
            .setIntensityDeterminationTime(Utils.byteArray2Sum(data.slice(2..3)))
        var i = 0
        while (i < count) {
            // Record i starts at 4 + 27·i; with i = 1 the index byte is data[31] and the name
            // occupies data[38] through data[57].
            val start = (i * 27)
            builder.addGoals(Notify.CustomHealthGoal.newBuilder()
                    .setIndex(data[start + 4].toInt())
                    .setStartYear(data[start + 5] + 2000)
                    .setStartMonth(data[start + 6].toInt())
                    .setStartDay(data[start + 7].toInt())
                    .setEndYear(data[start + 8] + 2000)
                    .setEndMonth(data[start + 9].toInt())
                    .setEndDay(data[start + 10].toInt())
                    .setName(String(data.sliceArray(start + 11 until start + 31), Charsets.UTF_16LE))
                    .build())
            i++
        }
        return builder.build()
    }

    /**
     * 设置健康计划
     */
    private fun buildSet(data: ByteArray): Notify.Reply {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetCustomHealthGoals.name)
            .build()
    }
}
