/*
 * Decodes replies for custom health goal tasks and tells a get reply from a set acknowledgement
 * only by payload length: one byte is a set result, anything longer is a task list. buildGet walks
 * fixed 13-byte task records after a three-byte header to build a CustomHealthGoalTasks message,
 * and buildMap flattens that message into nested maps with snake_case keys. An empty array goes to
 * buildSet and throws on data[0].
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class CustomHealthGoalTasksFactory {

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
            val tasks = buildGet(data)
            return StarmaxMapResponse(mapOf(
                "status" to tasks.status,
                "goals_index" to tasks.goalsIndex,
                "tasks" to tasks.tasksList.map {
                    // Each task becomes its own HashMap, and the list is made mutable before it is
                    // placed in the response map.
                    hashMapOf(
                        "index" to it.index,
                        "start_hour" to it.startHour,
                        "start_minute" to it.startMinute,
                        "end_hour" to it.endHour,
                        "end_minute" to it.endMinute,
                        "goal_heart_rate_min" to it.goalHeartRateMin,
                        "goal_heart_rate_max" to it.goalHeartRateMax,
                        "goal_stride_freq_min" to it.goalStrideFreqMin,
                        "goal_stride_freq_max" to it.goalStrideFreqMax,
                        "goal_minute" to it.goalMinutes
                    )
                }.toMutableList()
            ), NotifyType.GetCustomHealthGoalTasks)
        } else {
            val reply = buildSet(data)
            return StarmaxMapResponse(
                mapOf("status" to reply.status),
                NotifyType.SetCustomHealthGoalTasks
            )
        }
    }

    /**
     * 获取健康计划1
     */
    private fun buildGet(data: ByteArray): Notify.CustomHealthGoalTasks {
        val builder = Notify.CustomHealthGoalTasks.newBuilder()
        // Header: byte 0 is the status, byte 1 the goals index, byte 2 the task count. The payload
        // must hold 3 + 13 × count bytes.
        val count = data[2]
        builder.setStatus(data[0].toInt())
            .setGoalsIndex(data[1].toInt())
        var i = 0
        while (i < count) {
            // Record i starts at offset 3 + 13·i; for i = 1 its index byte is data[16] and its
            // goal minutes are data[27..28].
            val start = (i * 13)
            builder.addTasks(Notify.CustomHealthGoalTask.newBuilder()
                .setIndex(data[start + 3].toInt())
                .setStartHour(data[start + 4].toInt())
                .setStartMinute(data[start + 5].toInt())
                .setEndHour(data[start + 6].toInt())
                .setEndMinute(data[start + 7].toInt())
                .setGoalHeartRateMin(data[start + 8].toUByte().toInt())
                .setGoalHeartRateMax(data[start + 9].toUByte().toInt())
                .setGoalStrideFreqMin(Utils.byteArray2Sum(data.sliceArray(start + 10..start + 11)))
                .setGoalStrideFreqMax(Utils.byteArray2Sum(data.sliceArray(start + 12..start + 13)))
                .setGoalMinutes(Utils.byteArray2Sum(data.sliceArray(start + 14..start + 15)))
                .build())
            i++
        }
        return builder.build()
    }

    /**
     * 设置健康计划
     */
    private fun buildSet(data: ByteArray): Notify.Reply {
        // The status is copied from the single byte, and the type name SetCustomHealthGoalTasks is
        // attached.
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetCustomHealthGoalTasks.name)
            .build()
    }
}
