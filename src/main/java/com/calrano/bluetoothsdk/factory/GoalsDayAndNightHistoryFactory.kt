/*
 * Decodes one day's record of day and night step goals into a GoalsDayAndNightHistory message,
 * which buildMap flattens into a nested map with the same keys as the live day and night goals.
 * Fields are filled in stages that depend on the status byte and the packet length. Any field left
 * unset keeps its protobuf default of zero.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class GoalsDayAndNightHistoryFactory {

    fun buildProtobuf(data: ByteArray): Notify.GoalsDayAndNightHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildGet(data)
        // buildMap reads dayGoals and nightGoals even when the packet was too short to fill them,
        // so those inner maps then hold all zeros rather than being absent.
        return StarmaxMapResponse(mapOf(
            "status" to builder.status,
            "year" to builder.year,
            "month" to builder.month,
            "day" to builder.day,
            "total_steps" to builder.totalSteps,
            "total_step_goals" to builder.totalStepGoals,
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
        ), NotifyType.GoalsDayAndNightHistory)
    }

    /**
     * 获取设置昼夜目标历史
     * @param data ByteArray
     */
    private fun buildGet(data: ByteArray): Notify.GoalsDayAndNightHistory {
        val builder = Notify.GoalsDayAndNightHistory.newBuilder()
            .setStatus(data[0].toInt())
        // Only a status of 0 with more than one byte fills the date; a nonzero status returns a
        // message carrying just that status. This stage reads bytes 1..3, so it needs at least 4
        // bytes.
        if(data[0] == 0.toByte() && data.size > 1) {
            builder.status = data[0].toInt()  // 状态码
            builder.year = data[1].toInt() + 2000 // 年
            builder.month = data[2].toInt() // 月
            builder.day = data[3].toInt()   // 日
            // The totals and both goal blocks need 40 bytes, reaching index 39; a shorter packet
            // keeps only status and date. Bytes 4 and 5 are skipped, and the totals sit at 6..9
            // and 10..13.
            if(data.size >= 40) {
                builder.totalSteps = Utils.byteArray2Sum(data.slice(6..9)) // 总步数
                builder.totalStepGoals = Utils.byteArray2Sum(data.slice(10..13)) // 总目标步数
                // The day block spans bytes 14..26 and the night block 27..39, 13 bytes each. Each
                // block has four bytes of steps, four of step goal, then start hour, start minute,
                // end hour, end minute and a switch status, the same shape GoalsDayAndNightFactory
                // reads at offsets 1 and 14.
                builder.dayGoals = Notify.CustomGoalsInfo.newBuilder()
                    .setSteps(Utils.byteArray2Sum(data.slice(14..17))) // 白天步数
                    .setStepGoals(Utils.byteArray2Sum(data.slice(18..21))) // 白天目标步数
                    .setStartHour(data[22].toInt())   // 起始时
                    .setStartMinute(data[23].toInt()) // 起始分
                    .setEndHour(data[24].toInt())    // 终止时
                    .setEndMinute(data[25].toInt())   // 终止分
                    .setStatus(data[26].toInt())     // 早上目标状态(切换)
                    .build()
                builder.nightGoals = Notify.CustomGoalsInfo.newBuilder()
                    .setSteps(Utils.byteArray2Sum(data.slice(27..30))) // 夜间步数
                    .setStepGoals(Utils.byteArray2Sum(data.slice(31..34))) // 夜间目标步数
                    .setStartHour(data[35].toInt())     // 起始时
                    .setStartMinute(data[36].toInt())   // 起始分
                    .setEndHour(data[37].toInt())       // 终止时
                    .setEndMinute(data[38].toInt())     // 终止分
                    .setStatus(data[39].toInt())        // 晚上目标状态(切换)
                    .build()
            }
        }
        return builder.build()
    }
}
