/*
 * Decodes the device's answer to reading or writing the step, heat and distance goals, treating a
 * one-byte packet as a write status and any longer one as a read.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class GoalsFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*,*> {
        return if(data.size > 1) {
            // 获取
            buildGet(data).build()
        } else {
            // 设置
            buildSet(data).build()
        }
    }


    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if(data.size > 1) {
            // 获取
            val builder = buildGet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status,
                "steps" to builder.steps,
                "heat" to builder.heat,
                "distance" to builder.distance
            ), NotifyType.GetGoals)
        } else {
            // 设置
            val builder = buildSet(data)
            StarmaxMapResponse(mapOf(
                "status" to builder.status
            ), NotifyType.SetGoals)
        }
    }

    /**
     * 获取设置目标
     * @param data ByteArray
     */
    private fun buildGet(data: ByteArray): Notify.Goals.Builder {
        // A read packet needs at least 9 bytes: status at 0, steps from the four bytes 1..4, heat
        // from bytes 5..6 and distance from bytes 7..8, each combined by Utils.byteArray2Sum.
        return Notify.Goals.newBuilder().setStatus(data[0].toInt())
            .setSteps(Utils.byteArray2Sum(data.slice(1..4)))
            .setHeat(Utils.byteArray2Sum(data.slice(5..6)))
            .setDistance(Utils.byteArray2Sum(data.slice(7..8)))
    }

    /**
     * The write reply keeps only the status and is tagged with the SetGoals type name.
     */
    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder().setStatus(data[0].toInt())
            .setType(NotifyType.SetGoals.name)
    }
}
