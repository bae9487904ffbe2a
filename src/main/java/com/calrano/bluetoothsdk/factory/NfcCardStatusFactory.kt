/*
 * Parses a two-byte NFC card status packet into a protobuf, or into a map tagged
 * NotifyType.NfcCardStatus, both built from the same builder.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class NfcCardStatusFactory {


    fun buildProtobuf(data: ByteArray): Notify.NfcCardStatus {
        return this.buildData(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val cardStatus = this.buildData(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to cardStatus.status,
                "type" to cardStatus.type
            ),
            NotifyType.NfcCardStatus
        )
    }

    private fun buildData(data: ByteArray): Notify.NfcCardStatus.Builder {
        val builder = Notify.NfcCardStatus.newBuilder()
        // Type comes first and status second. Both bytes are read as signed values, and an array
        // shorter than two bytes throws.
        builder.setType(data[0].toInt())
            .setStatus(data[1].toInt())
        return builder
    }
}
