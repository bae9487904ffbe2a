/*
 * Turns a call-control notification into a PhoneControl builder and, via buildMap, into a map
 * whose type goes through CallControlType.fromEnumType. A one-byte payload carries only the
 * control type. Longer payloads start with an encoding flag and the type, followed by a text value
 * for Incoming and Exit. Status is always 0, and value stays empty for every other type.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.CallControlType
import com.calrano.bluetoothsdk.data.NotifyType

class PhoneControlFactory {
    fun buildProtobuf(data: ByteArray): Notify.PhoneControl.Builder {
        val type: Notify.PhoneControl.CallControlType
        var value = ""
        if (data.size > 1) {
            // A flag byte of 0x01 selects UTF-16 for the Incoming text, and any other value means
            // ASCII. Exit text is always read as ASCII, whatever the flag says.
            val isUnicode = data[0] == 0x01.toByte()
            type = Notify.PhoneControl.CallControlType.forNumber(data[1].toInt())
            if (type == Notify.PhoneControl.CallControlType.Incoming) {
                value = if (!isUnicode) {
                    String(data.sliceArray(2 until data.size), Charsets.US_ASCII)
                } else {
                    // prefix a little-endian byte order mark before decoding as UTF-16
                    String(
                        byteArrayOf(
                            0xFF.toByte(),
                            0xFE.toByte()
                        ) + data.sliceArray(2 until data.size), Charsets.UTF_16
                    )
                }
            } else if (type == Notify.PhoneControl.CallControlType.Exit) {
                value = String(data.sliceArray(2 until data.size), Charsets.US_ASCII)
            }
        } else {
            // With only one byte there is no encoding flag, so the type is read from position 0
            // rather than 1.
            type = Notify.PhoneControl.CallControlType.forNumber(data[0].toInt())
        }
        val builder = Notify.PhoneControl.newBuilder()
            .setStatus(0)
            .setType(type)
            .setValue(value)
        return builder
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildProtobuf(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to builder.getStatus(),
                "type" to CallControlType.fromEnumType(builder.type.number),
                "value" to builder.getValue()
            ), NotifyType.PhoneControl
        )
    }
}
