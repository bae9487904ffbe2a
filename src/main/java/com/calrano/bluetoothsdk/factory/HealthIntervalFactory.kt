/*
 * Decodes health-interval replies, where byte 0 is a command type looked up with
 * Notify.CmdType.forNumber. A write reply is read by buildSet as a status acknowledgement. A read
 * reply is read by buildGet as a status followed by three-byte interval entries. buildProtobuf
 * picks buildGet only for Read, while buildMap picks buildSet only for Write.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class HealthIntervalFactory {
    /**
     * 构建Protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        // forNumber returns null for an unknown number, and null compares unequal to Read, so such
        // a payload goes to buildSet here and to buildGet in buildMap.
        val cmd = Notify.CmdType.forNumber(data[0].toInt())
        return when (cmd == Notify.CmdType.Read) {
            true -> buildGet(data).build()
            else -> buildSet(data).build()
        }
    }

    /**
     * 构建Map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val cmd = Notify.CmdType.forNumber(data[0].toInt())
        return when (cmd == Notify.CmdType.Write) {
            true -> {
                val resultProtobuf = buildSet(data)
                StarmaxMapResponse(
                    mapOf(
                        "status" to resultProtobuf.status,
                    ), NotifyType.SetHealthIntervals
                )
            }

            else -> {
                val resultProtobuf = this.buildGet(data).build()
                StarmaxMapResponse(
                    mapOf(
                        "status" to resultProtobuf.status,
                        "data" to resultProtobuf.dataList.map {
                            hashMapOf(
                                "type" to it.typeValue,
                                "measure_interval" to it.measureInterval,
                                "store_interval" to it.storeInterval,
                            )
                        },
                    ), NotifyType.GetHealthIntervals
                )
            }
        }
    }

    private fun buildGet(data: ByteArray): Notify.HealthIntervalResult.Builder {
        return Notify.HealthIntervalResult.newBuilder().apply {
            cmdTypeValue = data[0].toInt()
            status = data[1].toInt()
            // Entries start at byte 2 and step by three, so 2 + 3k bytes give k entries of type,
            // measure interval and store interval. The length after byte 2 must be a multiple of
            // three.
            for (i in 2 until data.size step 3) {
                addData(
                    Notify.HealthInterval.newBuilder()
                        .setTypeValue(data[i].toInt())
                        .setMeasureInterval(data[i + 1].toInt())
                        .setStoreInterval(data[i + 2].toInt())
                )
            }
        }
    }

    /**
     * The status comes from byte 1 because byte 0 holds the command type.
     */
    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[1].toInt())
            .setType(NotifyType.SetHealthIntervals.name)
    }
}
