/*
 * Decodes a device settings reply. A packet longer than one byte is read as the current settings
 * (Notify.State, GetState), and a single byte is read as a set acknowledgement (Notify.Reply,
 * SetState). Both public methods branch only on data.size > 1, so they always agree on which
 * message a packet produces.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class SetStateFactory {
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return (if (data.size > 1) buildGet(data)
        else buildSet(data)).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size > 1) {
            StarmaxMapResponse(with(buildGet(data)) {
                mapOf("status" to status,
                    "time_format" to timeFormat,
                    "unit_format" to unitFormat,
                    "temp_format" to tempFormat,
                    "language" to language,
                    "backlighting" to backlighting,
                    "screen" to screen,
                    "wrist_up" to wristUp)
            }, NotifyType.GetState)
        } else {
            StarmaxMapResponse(with(buildSet(data)) {
                mapOf("status" to status)
            }, NotifyType.SetState)
        }

    }

    /**
     * Reads fixed offsets 0 through 7, so a packet of 2 to 7 bytes throws an index error. Every
     * setting except wrist-up is passed through as its raw signed byte value. Wrist-up is true
     * only for exactly 1.
     */
    private fun buildGet(data: ByteArray): Notify.State.Builder {
        return Notify.State.newBuilder().apply {
            setStatus(data[0].toInt())
            setTimeFormat(data[1].toInt())
            setUnitFormat(data[2].toInt())
            setTempFormat(data[3].toInt())
            setLanguage(data[4].toInt())
            setBacklighting(data[5].toInt())
            setScreen(data[6].toInt())
            setWristUp(data[7].toInt() == 1)
        }
    }

    private fun buildSet(data: ByteArray): Notify.Reply.Builder {
        return Notify.Reply.newBuilder()
            .setStatus(data[0].toInt())
            .setType(NotifyType.SetState.name)
    }
}
