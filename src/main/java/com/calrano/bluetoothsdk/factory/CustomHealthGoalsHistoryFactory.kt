/*
 * Decodes a device packet holding one day's custom health goal history into a
 * Notify.CustomHealthGoalsHistory message, and can flatten that message into nested string-keyed
 * maps. buildGet does all the byte parsing, and buildProtobuf returns its result unchanged.
 * buildMap walks the goals and their tasks to build a StarmaxMapResponse tagged
 * CustomHealthGoalsHistory. A nonzero status byte, or a packet under five bytes, yields a message
 * that carries only the status.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class CustomHealthGoalsHistoryFactory {

    fun buildProtobuf(data: ByteArray): Notify.CustomHealthGoalsHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val protobuf = buildGet(data)
        val infoList = protobuf.goalInfosList

        // Each goal becomes a snake_case map holding its date range and a "task_list" of per-task
        // maps, in packet order.
        val outputList: MutableList<MutableMap<String, Any>> = infoList.map {
            val taskInfo = it.taskInfosList
            val taskInfoList = taskInfo.map { task ->
                val taskInfoMap = hashMapOf(
                    "index" to task.index,
                    "status" to task.status,
                    "scale" to task.scale,
                    "real_seconds" to task.realSeconds,
                    "goal_minutes" to task.goalMinutes,
                    "complete_minutes" to task.completeMinutes,
                    "goal_start_hour" to task.goalStartHour,
                    "goal_start_minute" to task.goalStartMinute,
                    "goal_end_hour" to task.goalEndHour,
                    "goal_end_minute" to task.goalEndMinute,
                    "avg_heart_rate" to task.avgHeartRate,
                    "avg_step_freq" to task.avgStepFreq,
                    "steps" to task.steps
                )

                taskInfoMap
            }.toMutableList()

            val infoMap = hashMapOf(
                "index" to it.index,
                "start_year" to it.startYear,
                "start_month" to it.startMonth,
                "start_day" to it.startDay,
                "end_year" to it.endYear,
                "end_month" to it.endMonth,
                "end_day" to it.endDay,
                "task_list" to taskInfoList
            )

            return@map infoMap
        }.toMutableList()

        // When the packet was rejected, year, month, day and the goal list keep their protobuf
        // defaults, so callers should check "status" first.
        val resultMap = mapOf(
            "status" to protobuf.status,
            "year" to protobuf.year,
            "month" to protobuf.month,
            "day" to protobuf.day,
            "goal_infos_list" to outputList
        )


        return StarmaxMapResponse(resultMap, NotifyType.CustomHealthGoalsHistory)
    }

    private fun buildGet(contents: ByteArray): Notify.CustomHealthGoalsHistory {
        val resultBuilder = Notify.CustomHealthGoalsHistory.newBuilder()
        var status: Byte = contents[0]
        var count = 0
        resultBuilder.setStatus(status.toInt())
        // Stop after the status when the device reports an error or the packet cannot hold the
        // date and goal count in bytes 1 to 4.
        if (status.toInt() != 0 || contents.size < 5) {
            return resultBuilder.build()
        }
        // From here the variable holds the goal count, read as a signed byte, so a value above 127
        // makes the loop run zero times.
        status = contents[4]
        resultBuilder.setStatus(0)
        // Years are offsets from 2000, so a byte of 7 gives 2007.
        resultBuilder.year = 2000 + contents[1].toInt()
        resultBuilder.month = contents[2].toInt()
        resultBuilder.day = contents[3].toInt()
        // Goal records start at byte 6; byte 5 is not read.
        var index = 6
        while (count < status) {
            // Stop once an 8-byte goal header no longer fits, keeping the goals read so far.
            if (index < 0 || index + 8 > contents.size) {
                break
            }
            val goalInfoBuilder = Notify.CustomHealthGoalInfo.newBuilder()
            // Header byte 1 is the number of 22-byte task records after this header.
            val infoNumberST = contents[index + 1]
            goalInfoBuilder.index = contents[index].toInt()
            goalInfoBuilder.startYear = 2000 + contents[index + 2].toInt()
            goalInfoBuilder.startMonth = contents[index + 3].toInt()
            goalInfoBuilder.startDay = contents[index + 4].toInt()
            goalInfoBuilder.endYear = 2000 + contents[index + 5].toInt()
            goalInfoBuilder.endMonth = contents[index + 6].toInt()
            goalInfoBuilder.endDay = contents[index + 7].toInt()
            for (subCount in 0 until infoNumberST) {
                val taskInfoBuilder = Notify.CustomHealthGoalTaskInfo.newBuilder()
                // For a goal at index 6, task 0 starts at 14 and task 1 at 36.
                val subIndex = index + 8 + subCount * 22
                // A task cut off by the end of the packet ends this goal's task list early, but
                // the goal is still added.
                if (subIndex + 22 > contents.size) {
                    break
                }
                taskInfoBuilder.index = contents[subIndex].toInt()
                taskInfoBuilder.status = contents[subIndex + 1].toInt()
                taskInfoBuilder.scale = contents[subIndex + 2].toInt()
                // Utils.byteArray2Sum combines 4 bytes for seconds and steps, and 2 bytes for the
                // minute and step frequency fields.
                taskInfoBuilder.realSeconds =
                    Utils.byteArray2Sum(contents.sliceArray(IntRange(subIndex + 3, subIndex + 6)))
                        .toLong()
                taskInfoBuilder.goalMinutes =
                    Utils.byteArray2Sum(contents.sliceArray(IntRange(subIndex + 7, subIndex + 8)))
                taskInfoBuilder.completeMinutes =
                    Utils.byteArray2Sum(contents.sliceArray(IntRange(subIndex + 9, subIndex + 10)))
                taskInfoBuilder.goalStartHour = contents[subIndex + 11].toInt()
                taskInfoBuilder.goalStartMinute = contents[subIndex + 12].toInt()
                taskInfoBuilder.goalEndHour = contents[subIndex + 13].toInt()
                taskInfoBuilder.goalEndMinute = contents[subIndex + 14].toInt()
                // Masked to 0..255 so heart rates above 127 stay positive; the other single-byte
                // fields keep toInt's sign.
                taskInfoBuilder.avgHeartRate = contents[subIndex + 15].toInt() and 255
                taskInfoBuilder.avgStepFreq =
                    Utils.byteArray2Sum(contents.sliceArray(IntRange(subIndex + 16, subIndex + 17)))
                taskInfoBuilder.steps =
                    Utils.byteArray2Sum(contents.sliceArray(IntRange(subIndex + 18, subIndex + 21)))
                goalInfoBuilder.addTaskInfos(taskInfoBuilder.build())
            }
            resultBuilder.addGoalInfos(goalInfoBuilder.build())
            // A goal at 6 with 2 tasks moves index to 6 + 2*22 + 8 = 58, even if some of its tasks
            // were cut off.
            count++
            index += infoNumberST * 22 + 8
        }
        return resultBuilder.build()
    }

}
