/*
 * Parses the device's sport-mode replies. A one-byte payload acknowledges a set request and
 * becomes a Reply. A longer payload holds a status byte, a count byte and that many mode codes.
 * Both entry points choose the parser by payload size, then either return the message or wrap its
 * fields in a map tagged with the matching notify type.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class SportModeFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return if (data.size > 1) buildGet(data) else buildSet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return if (data.size == 1) {
            StarmaxMapResponse(
                mapOf("status" to buildSet(data).status),
                NotifyType.SetSportMode
            )
        } else {
            val builder = buildGet(data)
            StarmaxMapResponse(
                mapOf(
                    "status" to builder.status,
                    "sport_modes" to builder.sportModesList.toIntArray()
                ),
                NotifyType.GetSportMode
            )
        }
    }

    /**
     * 获取运动模式
     */
    private fun buildGet(data: ByteArray): Notify.SportModeData {
        val notifySportMode = Notify.SportModeData.newBuilder()
        // The count byte is signed, so a value above 127 turns negative and the slice range below
        // comes out empty.
        val length = data[1].toInt()
        notifySportMode.status = data[0].toInt()
        // Modes are clipped to the bytes present: [0, 3, 1, 5, 9] gives status 0 and modes 1, 5,
        // 9, and a count of 6 on the same bytes still yields those three.
        notifySportMode.addAllSportModes(
            data.slice((2 until minOf(length + 2, data.size))).map { it.toInt() }
        )
        return notifySportMode.build()
    }

    /**
     * 设置运动模式
     */
    private fun buildSet(data: ByteArray): Notify.Reply {
        return Notify.Reply.newBuilder()
                .setStatus(data[0].toInt())
                .setType(NotifyType.SetSportMode.name)
                .build()
    }
}
