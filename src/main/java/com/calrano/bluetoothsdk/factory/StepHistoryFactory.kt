/*
 * Decodes a day of step and sleep history from the device into a StepHistory message, which
 * buildMap flattens into lists of maps tagged StepHistory. A header gives the status, sample
 * interval, date and data length. Six-byte records follow, and the first word of each record says
 * whether it holds steps or sleep. Each record goes into the step list or the sleep list, with a
 * clock time derived from its position.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class StepHistoryFactory {

    fun buildProtobuf(data: ByteArray): Notify.StepHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildGet(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to builder.status,
                "interval" to builder.interval,
                "year" to builder.year,
                "month" to builder.month,
                "day" to builder.day,
                "data_length" to builder.dataLength,
                "step_list" to builder.stepsList.map {
                    mapOf(
                        "hour" to it.hour,
                        "minute" to it.minute,
                        "data_type" to it.dataType,
                        "steps" to it.steps,
                        "calorie" to it.calorie,
                        "distance" to it.distance
                    )
                }.toMutableList(),
                "sleep_list" to builder.sleepsList.map {
                    mapOf(
                        "hour" to it.hour,
                        "minute" to it.minute,
                        "data_type" to it.dataType,
                        "sleep_status" to it.sleepStatus
                    )
                }.toMutableList()
            ),
            NotifyType.StepHistory
        )
    }

    private fun buildGet(data: ByteArray): Notify.StepHistory {
        val stepHistory = Notify.StepHistory.newBuilder()
        stepHistory.status = data[0].toInt()
        // Records are decoded only when the status is 0 and the header has at least seven bytes;
        // otherwise the message holds just the status.
        if (stepHistory.status == 0 && data.size > 6) {
            val interval = data[1].toInt()
            val historyDataLength = Utils.byteArray2Sum(data.slice((5..6)))
            stepHistory.interval = interval
            // The year is sent as an offset from 2000. The byte is signed, so values above 127
            // come out below 2000.
            stepHistory.year = data[2] + 2000
            stepHistory.month = data[3].toInt()
            stepHistory.day = data[4].toInt()
            stepHistory.dataLength = Utils.byteArray2Sum(data.slice((5..6)))
            // Records start at byte 7, and each one reads up to index + 12. The loop therefore
            // stops before index reaches size - 12 or the declared data length, whichever is
            // smaller. Record n sits at index 6n.
            for (index in (0 until minOf(historyDataLength, data.size - 12)) step 6) {
                val position = index / 6
                // Little-endian 16-bit word: top 4 bits are the record type, low 12 bits the value
                val value = ((data[index + 8].toInt() and 0xFF) shl 8) + (data[index + 7].toInt() and 0xFF)
                val type = value shr 12
                // The time comes from position times interval. With interval 15, the third record
                // (index 12, position 2) gives 30, which is hour 0, minute 30.
                val seconds = position * interval
                val hours = seconds / 60
                val minutes = seconds % 60
                // The bytes 0x34, 0x12 give value 0x1234: type 1, with 0x234 = 564 steps. Types
                // other than 1 and 2 are skipped.
                if (type == 1) {
                    stepHistory.addSteps(
                        Notify.Step.newBuilder()
                            .setHour(hours)
                            .setMinute(minutes)
                            .setDataType(type)
                            .setSteps(value and 0xFFF)
                            .setCalorie(Utils.byteArray2Sum(data.slice((index + 9..index + 10))))
                            .setDistance(Utils.byteArray2Sum(data.slice((index + 11..index + 12))))
                    )
                } else if (type == 2) {
                    stepHistory.addSleeps(
                        Notify.Sleep.newBuilder()
                            .setHour(hours)
                            .setMinute(minutes)
                            .setDataType(type)
                            .setSleepStatus(value and 0xFFF)
                    )
                }
            }
        }
        return stepHistory.build()
    }
}
