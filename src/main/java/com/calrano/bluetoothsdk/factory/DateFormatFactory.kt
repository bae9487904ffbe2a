/*
 * Decodes replies to the date format get and set commands: a packet longer than one byte is
 * treated as a get reply, and a single byte as a set acknowledgement. Both entry points share the
 * private builders. buildMap returns the status, plus the format for get replies, in a
 * StarmaxMapResponse tagged GetDateFormat or SetDateFormat.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class DateFormatFactory {

    fun buildProtobuf(contents: ByteArray): GeneratedMessageLite<*, *> {
        return if (contents.size > 1) {
            buildGet(contents).build()
        } else {
            buildSet(contents).build()
        }
    }

    fun buildMap(contents: ByteArray): StarmaxMapResponse {
        if (contents.size > 1) {
            val mapValue = buildGet(contents)
            val format = mapValue.dateFormat

            val mapResult = mapOf(
                "status" to mapValue.status,
                "date_format" to format
            )

            return StarmaxMapResponse(mapResult, NotifyType.GetDateFormat)

        } else {
            val mapValue = buildSet(contents)

            val mapResult = mapOf(
                "status" to mapValue.status
            )

            return StarmaxMapResponse(mapResult, NotifyType.SetDateFormat)
        }
    }

    /**
     * Byte 0 is the status and byte 1 the format code, copied as a signed int; later bytes are
     * ignored.
     */
    private fun buildGet(contents: ByteArray): Notify.DateFormat.Builder {
        val result = Notify.DateFormat.newBuilder()
        result.status = contents[0].toInt()
        result.dateFormat = contents[1].toInt()
        return result
    }

    private fun buildSet(contents: ByteArray): Notify.Reply.Builder {
        val status = contents[0].toInt()
        return Notify.Reply.newBuilder().setStatus(status).setType(NotifyType.SetDateFormat.name)
    }

}
