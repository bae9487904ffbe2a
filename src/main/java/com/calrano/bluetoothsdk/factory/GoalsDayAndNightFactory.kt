/*
 * Decodes the device's answer to reading or writing the day and night step goals, telling the two
 * apart only by length. A single byte is the status of a write; anything longer is a full read.
 * The read is unpacked into two CustomGoalsInfo blocks, which buildMap flattens into nested maps
 * while buildProtobuf returns the message itself.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class GoalsDayAndNightFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*,*> {
        // A length of 2 to 26 still takes the read branch, but buildGet indexes up to byte 26, so
        // a read packet must hold at least 27 bytes.
        return if(data.size > 1) {
            // 获取
            buildGet(data)
        } else {
            // 设置
            buildSet(data)
        }
    }


    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if(data.size > 1) {
            // 获取
            val builder = buildGet(data)
            // Both blocks use the same inner key names, so callers tell day from night only by the
            // outer day_goals and night_goals keys.
            StarmaxMapResponse(mapOf(
                "status" to builder.status,
                "day_goals" to mapOf(
                    "steps" to builder.dayGoals.steps,
                    "step_goals" to builder.dayGoals.stepGoals,
                    "start_hour" to builder.dayGoals.startHour,
                    "start_minute" to builder.dayGoals.startMinute,
                    "end_hour" to builder.dayGoals.endHour,
                    "end_minute" to builder.dayGoals.endMinute,
                    "status" to builder.dayGoals.status
                ),
                "night_goals" to mapOf(
                    "steps" to builder.nightGoals.steps,
                    "step_goals" to builder.nightGoals.stepGoals,
                    "start_hour" to builder.nightGoals.startHour,
                    "start_minute" to builder.nightGoals.startMinute,
                    "end_hour" to builder.nightGoals.endHour,
                    "end_minute" to builder.nightGoals.endMinute,
                    "status" to builder.nightGoals.status
                )
            ), NotifyType.GetGoalsDayAndNight)
        } else {
            // 设置
            val builder = buildSet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status
            ), NotifyType.SetGoalsDayAndNight)
        }
    }

    /**
     * 获取设置昼夜目标
     * @param data ByteArray
     */
    private fun buildGet(data: ByteArray): Notify.GoalsDayAndNight {
        // Byte 0 is the status, followed by two 13-byte blocks of the same shape: day at 1..13 and
        // night at 14..26. In each block the first four bytes are steps and the next four the step
        // goal, each combined by Utils.byteArray2Sum. Then come one byte each for start hour,
        // start minute, end hour, end minute and a switch status.
        return Notify.GoalsDayAndNight.newBuilder()
            .setStatus(data[0].toInt())
            .setDayGoals(
                Notify.CustomGoalsInfo.newBuilder()
                    .setSteps(Utils.byteArray2Sum(data.slice(1..4)))
                    .setStepGoals(Utils.byteArray2Sum(data.slice(5..8)))
                    .setStartHour(data[9].toInt())   // 起始时
                    .setStartMinute(data[10].toInt()) // 起始分
                    .setEndHour(data[11].toInt())    // 终止时
                    .setEndMinute(data[12].toInt())   // 终止分
                    .setStatus(data[13].toInt())     // 早上目标状态(切换)
                    .build()
            )
            .setNightGoals(
                Notify.CustomGoalsInfo.newBuilder()
                    .setSteps(Utils.byteArray2Sum(data.slice(14..17)))
                    .setStepGoals(Utils.byteArray2Sum(data.slice(18..21)))
                    .setStartHour(data[22].toInt())     // 起始时
                    .setStartMinute(data[23].toInt())   // 起始分
                    .setEndHour(data[24].toInt())       // 终止时
                    .setEndMinute(data[25].toInt())     // 终止分
                    .setStatus(data[26].toInt())        // 晚上目标状态(切换)
                    .build()
            )
            .build()
    }

    /**
     * The write acknowledgement keeps only the status byte and tags the reply with the
     * SetGoalsDayAndNight type name.
     */
    private fun buildSet(data: ByteArray): Notify.Reply {
        return Notify.Reply.newBuilder().setStatus(data[0].toInt())
            .setType(NotifyType.SetGoalsDayAndNight.name)
            .build()
    }
}
