/*
 * Reads the device's supported languages. Byte 0 is a status, and each following byte is one
 * language code kept as a signed value; buildMap returns the codes as an array under the "apps"
 * key.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class SupportLanguagesFactory {

    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildGet(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to builder.status,
                "apps" to builder.languagesList.map { it.toInt() }.toIntArray()
            ),
            NotifyType.SupportLanguages
        )
    }

    private fun buildGet(data: ByteArray): Notify.SupportLanguages {
        val languages = Notify.SupportLanguages.newBuilder()
        // An empty array yields the message defaults instead of throwing, and a one-byte array
        // gives a status with no languages.
        if (data.isNotEmpty()) {
            languages.status = data[0].toInt()
        }
        if (data.size > 1) {
            languages.addAllLanguages(
                data.slice((1 until data.size)).map { it.toInt() }
            )
        }
        return languages.build()
    }
}
