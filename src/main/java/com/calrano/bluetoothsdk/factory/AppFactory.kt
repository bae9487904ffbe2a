/*
 * Turns app-list packets into protobuf messages or map responses. A one-byte packet is read as the
 * status reply to a set request, and a longer one as a status, a count and that many app ids.
 * buildMap wraps the same messages under string keys.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class AppFactory {
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) {
            buildGet(data)
        } else {
            buildSet(data)
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) {
            val reply = buildSet(data)
            StarmaxMapResponse(mapOf("status" to reply.status), NotifyType.SetApps)
        } else {
            with(buildGet(data)) {
                StarmaxMapResponse(mapOf(
                    "status" to status,
                    "apps" to appsList.toIntArray()), NotifyType.GetApps)
            }
        }
    }

    private fun buildGet(data: ByteArray): Notify.AppData {
        val builder = Notify.AppData.newBuilder()
        val len = data[1].toInt()
        with(builder) {
            status = data[0].toInt()
            // Bytes 2 to len+1 hold the ids, so [0, 3, 5, 7, 9] gives status 0 and apps 5, 7, 9;
            // bytes are read signed, and a packet shorter than len+2 bytes makes slice throw.
            addAllApps(data.slice(2..<len + 2).map { it.toInt() })
        }
        return builder.build()
    }

    private fun buildSet(data: ByteArray): Notify.Reply {
        return data.let {
            Notify.Reply.newBuilder()
                .setStatus(data[0].toInt())
                .setType(NotifyType.SetApps.name)
                .build()
        }
    }
}
