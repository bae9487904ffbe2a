/*
 * Decodes replies to the custom on/off get and set commands, choosing the kind by packet length.
 * More than one byte is a get reply with status, type and switch state, and a single byte is a set
 * acknowledgement. buildMap flattens the same builders into a StarmaxMapResponse tagged
 * GetCustomOnOff or SetCustomOnOff.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class CustomOnOffFactory {

    fun buildProtobuf(contents: ByteArray): GeneratedMessageLite<*, *> {
        return if (contents.size > 1) {
            buildGet(contents).build()
        } else {
            buildSet(contents).build()
        }
    }

    fun buildMap(contents: ByteArray): StarmaxMapResponse {
        return if (contents.size > 1) {
            val mapValue = buildGet(contents)

            val mapResult = mapOf(
                "status" to mapValue.status,
                "type" to mapValue.type,
                "on_off" to mapValue.onOff
            )

            StarmaxMapResponse(mapResult, NotifyType.GetCustomOnOff)

        } else {
            val mapValue = buildSet(contents)

            val mapResult = mapOf(
                "status" to mapValue.status
            )

            StarmaxMapResponse(mapResult, NotifyType.SetCustomOnOff)
        }
    }

    /**
     * A get reply needs at least 3 bytes: status, type, and a state byte in which only 1 means on.
     */
    private fun buildGet(contents: ByteArray): Notify.CustomOnOff.Builder {
        val status = contents[0].toInt()
        return Notify.CustomOnOff.newBuilder().setStatus(status).setType(contents[1].toInt()).setOnOff(contents[2].toInt() == 1)
    }

    /**
     * The reply carries only the status and is tagged with the SetCustomOnOff name.
     */
    private fun buildSet(contents: ByteArray): Notify.Reply.Builder {
        val status = contents[0].toInt()
        return Notify.Reply.newBuilder().setStatus(status).setType(NotifyType.SetCustomOnOff.name)
    }

}
