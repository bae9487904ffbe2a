/*
 * Maps a one-byte music control packet to a MusicControl builder, or to a map tagged
 * NotifyType.MusicControl.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.MusicControlType
import com.calrano.bluetoothsdk.data.NotifyType

internal class MusicControlFactory {


    /**
     * The first byte is the enum number. Status is fixed at 0 because no status byte is read, and
     * the builder is returned unbuilt.
     */
    fun buildProtobuf(data: ByteArray): Notify.MusicControl.Builder {
        return Notify.MusicControl.newBuilder()
            .setStatus(0)
            .setType(Notify.MusicControl.MusicControlType.forNumber(data[0].toInt()))
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val musicControl = this.buildProtobuf(data)

        return StarmaxMapResponse(
            mapOf(
                "status" to musicControl.status,
                "type" to MusicControlType.fromEnumType(musicControl.type.number)
            ),
            NotifyType.MusicControl
        )
    }

}
