/*
 * Extracts the M1 payload from a length-prefixed packet and returns it in a protobuf, or as an
 * IntArray under wait_m1_data.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

internal class NfcM1Factory {


    fun buildProtobuf(data: ByteArray): Notify.NfcM1Info {
        return buildData(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val m1Data = this.buildData(data)
        return StarmaxMapResponse(
            mapOf(
                "wait_m1_data" to m1Data.waitM1DataList.toIntArray()
            ),
            NotifyType.NfcM1
        )
    }

    private fun buildData(data: ByteArray): Notify.NfcM1Info.Builder {
        val builder = Notify.NfcM1Info.newBuilder()
        val waitM1DataLength = Utils.byteArray2Sum(data.slice(0..1))
        // The payload starts at byte 2 and is clamped to the array, so a declared length of 10 in
        // a 6-byte array gives 4 values. Each byte is kept signed.
        val waitM1Data = data.slice(2..<minOf(waitM1DataLength + 2, data.size))

        return builder.addAllWaitM1Data(
            waitM1Data.map { i -> i.toInt() }
        )
    }
}
