/*
 * Reads a pairing reply made of a status byte followed by a pair status byte. The result is a
 * protobuf, or a map tagged NotifyType.Pair that buildMap derives from the protobuf.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

internal class PairFactory {


    fun buildProtobuf(data: ByteArray): Notify.Pair {
        // Needs at least two bytes; a shorter array throws.
        return Notify.Pair.newBuilder()
            .setStatus(data[0].toInt())
            .setPairStatus(data[1].toInt())
            .build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val pair = this.buildProtobuf(data)

        return StarmaxMapResponse(
            mapOf(
                "status" to pair.status,
                "pair_status" to pair.pairStatus
            ),
            NotifyType.Pair
        )
    }

}
