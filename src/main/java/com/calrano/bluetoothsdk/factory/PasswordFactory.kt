/*
 * Decodes password replies from the device into either a protobuf message or a key/value map,
 * choosing by payload length. A single byte is the status of a set, and anything longer is a get
 * reply. buildProtobuf and buildMap both route through buildGet and buildSet, so they agree for
 * every non-empty payload. An empty array throws when data[0] is read.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class PasswordFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data) else buildSet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) {
            val builder = buildSet(data)
            StarmaxMapResponse(
                mapOf("status" to builder.getStatus()),
                NotifyType.SetPassword
            )
        } else {
            val builder = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to builder.getStatus(),
                    "password" to builder.getPassword(),
                    "is_open" to builder.isOpen,
                ),
                NotifyType.GetPassword
            )
        }
    }

    /**
     * Layout is status, password length (unsigned), that many ASCII password bytes, then an open
     * flag; e.g. [0, 3, '1', '2', '3', 1] gives password "123" and isOpen true. The end is clamped
     * to the array, so a short payload yields a truncated password, and a missing flag byte reads
     * as false.
     */
    private fun buildGet(data: ByteArray): Notify.PasswordData {
        val builder = Notify.PasswordData.newBuilder()
        val status = data[0].toInt()
        val length = data[1].toUByte().toInt()

        if (data.size > 2) {
            val end = minOf(length + 2, data.size)
            builder.password = String(data.sliceArray(2 until end), Charsets.US_ASCII)
            builder.isOpen = data.getOrNull(length + 2) == 0x01.toByte()
        }
        return builder.setStatus(status).build()
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        val builder = Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetPassword.name)
        return builder
    }
}
