/*
 * Decodes two health-calibration replies: a short status reply that buildStatus reads from three
 * fixed bytes, and a calibration record that buildGet reads. Each reply has a protobuf entry point
 * and a map entry point. Both entry points use the same private builder, so the map always mirrors
 * the message fields.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class HealthCalibrationFactory {
    /**
     * 健康校准状态
     */

    fun buildProtobufStatus(data: ByteArray): Notify.HealthCalibrationStatus {
        return this.buildStatus(data)
    }

    fun buildMapStatus(data: ByteArray): StarmaxMapResponse {
        val resultProtobuf = this.buildStatus(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to resultProtobuf.status,
                "type" to resultProtobuf.type,
                "calibration_status" to resultProtobuf.calibrationStatus,
            ), NotifyType.HealthCalibrationStatus
        )
    }

    /**
     * 健康校准
     */
    fun buildProtobuf(data: ByteArray): Notify.HealthCalibration {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val resultProtobuf = this.buildGet(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to resultProtobuf.status,
                "type" to resultProtobuf.type,
                "cmd" to resultProtobuf.cmd,
                "year" to resultProtobuf.year,
                "month" to resultProtobuf.month,
                "day" to resultProtobuf.day,
                "value" to resultProtobuf.valueList.map {
                    hashMapOf(
                        "hour" to it.hour,
                        "minute" to it.minute,
                        "data1" to it.data1,
                        "data2" to it.data2,
                    )
                }.toMutableList()
            ),
            NotifyType.HealthCalibration
        )
    }

    private fun buildGet(data: ByteArray): Notify.HealthCalibration {
        return Notify.HealthCalibration.newBuilder().apply {
            status = data[0].toInt()
            // Only a zero status goes on to read the type and command bytes; otherwise the message
            // holds just the status.
            if (status == 0) {
                type = data[1].toInt()
                cmd = data[2].toInt()
                // Only command 4 carries a dated list of readings; other commands stop after the
                // command byte.
                if (cmd == 4) {
                    if (data.size > 3) {
                        // Adding an Int to a Byte yields an Int, so the signed byte is offset by
                        // 2000 to form the full year.
                        year = data[3] + 2000
                        month = data[4].toInt()
                        day = data[5].toInt()
                        // Byte 6 is the number of four-byte records. It is masked to 0–255 so that
                        // a count above 127 is not read as negative.
                        val dataType = data[6].toInt().and(255)
                        var index = 7
                        if (data.size > 7) {
                            // Record n starts at byte 7 + 4n, so a count of 2 reads bytes 7–10 and
                            // 11–14. The payload must therefore hold 7 + 4 × count bytes.
                            repeat(dataType) {
                                addValue(
                                    Notify.CalibrationValue.newBuilder().apply {
                                        hour = data[index].toInt()
                                        minute = data[index + 1].toInt()
                                        // Hour and minute stay signed, while the two data bytes
                                        // are masked so that raw values 128–255 keep their
                                        // unsigned size.
                                        setData1(data[index + 2].toInt().and(255))
                                        setData2(data[index + 3].toInt().and(255))
                                    }
                                )
                                index += 4
                            }
                        }
                    }
                }
            }
        }.build()
    }

    private fun buildStatus(data: ByteArray): Notify.HealthCalibrationStatus {
        return Notify.HealthCalibrationStatus.newBuilder().apply {
            this.status = data[0].toInt()
            this.type = data[1].toInt()
            this.calibrationStatus = data[2].toInt()
        }.build()
    }
}
