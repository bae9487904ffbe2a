/*
 * Decodes the reply to a diff request and forwards it to BleFileSender as a side effect. On status
 * 0, the type and, for type 1, the check bytes go to BleFileSender.notifyDiff. On any other
 * status, the raw status byte goes to BleFileSender.onFailure. buildProtobuf and buildMap both do
 * this, so calling both for one packet notifies BleFileSender twice.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.BleFileSender
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class DiffFactory {

    fun buildProtobuf(contents: ByteArray): GeneratedMessageLite<*, *> {
        val status = contents[0].toInt()
        if (status == 0) {
            val result = buildData(contents)
            val type = result.type
            val checkInfoList = result.checkInfoList.map { it.toInt() }
            BleFileSender.notifyDiff(type, checkInfoList)
            return result.build()
        } else {
            BleFileSender.onFailure(contents[0])
            return buildFailure(contents).build()
        }
    }

    fun buildMap(contents: ByteArray): StarmaxMapResponse {
        val status = contents[0].toInt()

        return if (status == 0) {
            val protobuf = buildData(contents)

            val type = protobuf.type
            val checkInfoList = protobuf.checkInfoList.map { it.toInt() }
            BleFileSender.notifyDiff(type, checkInfoList)

            val resultMap = mapOf(
                "status" to protobuf.status
            )

            // The map carries only the status; the type and check values reach other code only
            // through BleFileSender.
            StarmaxMapResponse(resultMap, NotifyType.Diff)

        } else {
            val protobuf = buildFailure(contents)
            BleFileSender.onFailure(contents[0])

            val resultMap = mapOf(
                "status" to protobuf.status
            )

            StarmaxMapResponse(resultMap, NotifyType.Failure)
        }
    }

    /**
     * A status-0 packet needs at least 2 bytes. For type 1, every byte from index 2 on becomes a
     * signed check value, and other types carry no check list.
     */
    private fun buildData(contents: ByteArray): Notify.Diff.Builder {
        val result = Notify.Diff.newBuilder()
        val type = contents[1]

        result.status = contents[0].toInt()
        result.type = type.toInt()
        if (type.toInt() == 1) {
            result.addAllCheckInfo(contents.slice(2 until contents.size).map { it.toInt() })
        }
        return result
    }

    private fun buildFailure(contents: ByteArray): Notify.Reply.Builder {
        val status = contents[0].toInt()
        return Notify.Reply.newBuilder().setStatus(status).setType(NotifyType.Failure.name)
    }
}
