/*
 * Parses a real-time telemetry packet that packs several typed records into one byte array.
 * buildData walks the records and keeps each metric in a local that starts at -1, so any metric
 * missing from the packet reaches the output as -1. buildProtobuf builds the message. buildMap and
 * buildMapFromProtobuf produce the same keyed map, the first from raw bytes and the second from an
 * already decoded message.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType
import com.calrano.bluetoothsdk.data.RealTimeType

class RealTimeDataFactory {
    fun buildProtobuf(data: ByteArray): Notify.RealTimeData {
        val builder = buildData(data)
        return builder.build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildData(data)
        val list = builder.getGensorsList().map {
            hashMapOf("x" to it.x, "y" to it.y, "z" to it.z)
        }
        return StarmaxMapResponse(
            mapOf(
                "gsensor_list" to list.toMutableList(),
                "steps" to builder.getSteps(),
                "calore" to builder.getCalore(),
                "distance" to builder.getDistance(),
                "heart_rate" to builder.getHeartRate(),
                "blood_pressure_ss" to builder.getBloodPressureSs(),
                "blood_pressure_fz" to builder.getBloodPressureFz(),
                "blood_oxygen" to builder.getBloodOxygen(),
                "temp" to builder.getTemp(),
                "blood_sugar" to builder.getBloodSugar()
            ), NotifyType.RealTimeData
        )
    }

    fun buildMapFromProtobuf(data: Notify.RealTimeData): StarmaxMapResponse {
        val list = data.getGensorsList().map {
            hashMapOf("x" to it.x, "y" to it.y, "z" to it.z)
        }
        return StarmaxMapResponse(
            mapOf(
                "gsensor_list" to list.toMutableList(),
                "steps" to data.getSteps(),
                "calore" to data.getCalore(),
                "distance" to data.getDistance(),
                "heart_rate" to data.getHeartRate(),
                "blood_pressure_ss" to data.getBloodPressureSs(),
                "blood_pressure_fz" to data.getBloodPressureFz(),
                "blood_oxygen" to data.getBloodOxygen(),
                "temp" to data.getTemp(),
                "blood_sugar" to data.getBloodSugar()
            ), NotifyType.RealTimeData
        )
    }

    private fun buildData(data: ByteArray): Notify.RealTimeData.Builder {
        // Offset of the current record's type byte. Each branch advances it by its record length,
        // so a steps record at 0 moves it to 9, where the next record's type is read.
        var index = 0
        val builder = Notify.RealTimeData.newBuilder()
        var steps = -1
        var distance = -1
        var calore = -1
        var heartRate = -1
        var bloodPressureSs = -1
        var bloodPressureFz = -1
        var bloodOxygen = -1
        var temp = -1
        var bloodSugar = -1

        // each record starts with a type byte followed by its payload; 255 maps to 0
        do {
            // The do-while reads data[0] before any size check, so an empty array throws. The loop
            // runs again only while at least two bytes remain, which guarantees that the one-byte
            // payloads read at index + 1 exist on later passes. A single trailing byte is left
            // unread.
            val type = RealTimeType.fromEnumType(data[index].toInt())
            when (type) {
                RealTimeType.Gsensor -> {
                    // Accelerometer samples are read in six-byte x/y/z groups from offset 1 of the
                    // whole array, not from the current index, so this record is treated as
                    // filling the packet. The data.size - 5 bound skips a partial trailing group.
                    for (i in 1 until data.size - 5 step 6) {
                        builder.addGensors(
                            Notify.Gensor.newBuilder()
                                .setX(Utils.byteArray2SumDesign(data.slice(i..i + 1)))
                                .setY(Utils.byteArray2SumDesign(data.slice(i + 2..i + 3)))
                                .setZ(Utils.byteArray2SumDesign(data.slice(i + 4..i + 5)))
                        )
                    }
                    // Jumping past the end stops the loop, so no record after a sensor block is
                    // parsed.
                    index += data.size
                }
                RealTimeType.Steps -> {
                    // This is a nine-byte record: type, four bytes of steps, two of calore and two
                    // of distance. If the record is truncated, the values stay -1, but the index
                    // still advances by 9.
                    if (index + 8 < data.size) {
                        steps = Utils.byteArray2Sum(data.slice(index + 1..index + 4))
                        calore = Utils.byteArray2Sum(data.slice(index + 5..index + 6))
                        distance = Utils.byteArray2Sum(data.slice(index + 7..index + 8))
                    }
                    index += 9
                }
                RealTimeType.HeartRate -> {
                    // Modulo 255 turns a raw 0xFF into 0 and leaves 0 to 254 unchanged. The other
                    // single-byte metrics below are decoded the same way.
                    heartRate = data[index + 1].toUByte().toInt() % 255
                    index += 2
                }
                RealTimeType.BloodPressure -> {
                    if (index + 2 < data.size) {
                        bloodPressureSs = data[index + 1].toUByte().toInt() % 255
                        bloodPressureFz = data[index + 2].toUByte().toInt() % 255
                    }
                    index += 3
                }
                RealTimeType.BloodOxygen -> {
                    bloodOxygen = data[index + 1].toUByte().toInt() % 255
                    index += 2
                }
                RealTimeType.Temp -> {
                    if (index + 2 < data.size) {
                        // Each of the two bytes is reduced modulo 255 before Utils.byteArray2Sum
                        // combines them, so a raw 0xFF byte counts as 0.
                        temp = Utils.byteArray2Sum(
                            data.slice(index + 1..index + 2).toList()
                                .map { it.toUByte().toUInt().rem(255u).toByte() }
                        )
                    }
                    index += 3
                }
                RealTimeType.BloodSugar -> {
                    bloodSugar = data[index + 1].toUByte().toInt() % 255
                    index += 2
                }
                else -> {}
            }
        } while (index < data.size - 1)
        // Every metric is written, including any that were not reported and still hold -1.
        builder.setSteps(steps)
            .setCalore(calore)
            .setDistance(distance)
            .setHeartRate(heartRate)
            .setBloodPressureSs(bloodPressureSs)
            .setBloodPressureFz(bloodPressureFz)
            .setBloodOxygen(bloodOxygen)
            .setTemp(temp)
            .setBloodSugar(bloodSugar)
        return builder
    }
}
