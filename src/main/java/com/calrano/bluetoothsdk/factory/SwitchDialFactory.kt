/*
 * Interprets the device's answer to a dial switch. Status 0 becomes a Reply typed SwitchDial and a
 * map tagged SwitchDial. Any other status becomes a Reply typed Failure and a map tagged Failure.
 * The status code is kept in both cases.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class SwitchDialFactory {

    fun buildProtobuf(data: ByteArray): Notify.Reply {
        // Only byte 0 is ever read, so an empty array throws here.
        return if (data[0].toInt() == 0) {
            buildData(data).build()
        } else {
            buildFailure(data).build()
        }
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data[0].toInt() == 0) {
            val builder = buildData(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to builder.status
                ),
                NotifyType.SwitchDial
            )
        } else {
            val builder = buildFailure(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to builder.status,
                ),
                NotifyType.Failure
            )
        }
    }

    private fun buildData(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
                .setStatus(data[0].toInt())
                .setType(NotifyType.SwitchDial.name)
    }

    private fun buildFailure(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
                .setStatus(data[0].toInt())
                .setType(NotifyType.Failure.name)
    }
}
