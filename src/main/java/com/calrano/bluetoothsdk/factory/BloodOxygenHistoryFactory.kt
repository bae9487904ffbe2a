/*
 * Decodes one day of blood oxygen history from a single packet. Byte 0 is the status, bytes 1 to 4
 * are interval, year, month and day, bytes 5 to 6 give the sample count, and one byte per sample
 * follows. buildMap flattens the message into one hour, minute and value entry per sample.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class BloodOxygenHistoryFactory {
    fun buildProtobuf(data: ByteArray): Notify.BloodOxygenHistory {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        with(buildProtobuf(data)) {
            val list =
                dataList.map {
                    hashMapOf(
                        "hour" to it.hour,
                        "minute" to it.minute,
                        "blood_oxygen" to it.value
                    )
                }
            return StarmaxMapResponse(
                mapOf(
                    "status" to status,
                    "interval" to interval,
                    "year" to year,
                    "month" to month,
                    "day" to day,
                    "data_length" to dataLength,
                    "blood_oxygen_list" to list.toMutableList()
                ), NotifyType.BloodOxygenHistory
            )
        }
    }

    private fun buildGet(data: ByteArray): Notify.BloodOxygenHistory {
        val builder = Notify.BloodOxygenHistory.newBuilder()
        with(builder) {
            setStatus(data[0].toInt())
            // Only a zero status with more than one byte fills the header and samples; otherwise
            // just the status is set, and an empty array makes data[0] throw.
            if (data[0].toInt() == 0 && data.size > 1) {
                // The sample slice stops at the array end, so a short packet yields fewer samples,
                // yet their spacing still comes from the declared count.
                val dataLength = Utils.byteArray2Sum(data.slice(5..6))
                with(builder) {
                    status = data[0].toInt()
                    interval = data[1].toInt()
                    year = data[2] + 0x07D0
                    month = data[3].toInt()
                    day = data[4].toInt()
                    setDataLength(Utils.byteArray2Sum(data.slice(5..6)))
                    // With a zero length there are no samples, so the interval is never used
                    addAllData(
                        builderList(
                            data.slice(7..<minOf(dataLength + 7, data.size)),
                            if (dataLength == 0) 0 else 1440 / dataLength
                        )
                    )
                }
            }
        }
        return builder.build()
    }

    private fun builderList(data: List<Byte>, interval: Int): List<Notify.HistoryData> {
        // Times are index times interval minutes: a count of 24 gives 1440 / 24 = 60, so index 3
        // is 180, that is 3:00.
        return data.mapIndexed { index, byte ->
            val index2time = index * interval
            Notify.HistoryData.newBuilder().apply {
                this.hour = index2time / 60
                this.minute = index2time % 60
                // Masking reads the byte unsigned, and the modulo turns only 0xFF into 0.
                this.value = (byte.toInt() and 0xFF) % 0xFF
            }.build()
        }
    }
}
