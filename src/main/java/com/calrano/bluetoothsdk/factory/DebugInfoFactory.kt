/*
 * Decodes a debug info packet: byte 0 becomes the status, and every following byte is copied in
 * order, as a signed int, into the data list. buildMap exposes these as "status" and "data" under
 * NotifyType.DebugInfo.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType

class DebugInfoFactory {

    fun buildProtobuf(data: ByteArray): Notify.DebugInfo {
        return buildGet(data).build()
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val protobuf = buildGet(data).build()

        val resultMap = mapOf(
            "status" to protobuf.status,
            "data" to protobuf.dataList
        )

        return StarmaxMapResponse(resultMap, NotifyType.DebugInfo)
    }

    private fun buildGet(contents: ByteArray): Notify.DebugInfo.Builder {
        val result = Notify.DebugInfo.newBuilder()
        result.status = contents[0].toInt()
        // A one-byte packet gives an empty data list.
        result.addAllData(contents.sliceArray(1 until contents.size).map { it.toInt() })
        return result
    }

}
