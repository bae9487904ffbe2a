/*
 * Decodes the device's dial list reply: a status byte of 0 is followed by fixed 6-byte dial
 * records, and any other status yields a failure reply. buildData does the parsing. buildMap turns
 * each record into a map under "dial_list", or returns only the status tagged NotifyType.Failure.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class DialInfoFactory {

    fun buildProtobuf(contents: ByteArray): GeneratedMessageLite<*, *> {
        return if (contents[0].toInt() == 0) {
            buildData(contents)
        } else {
            buildFailure(contents).build()
        }
    }

    fun buildMap(contents: ByteArray): StarmaxMapResponse {
        if (contents[0].toInt() == 0) {
            val protobuf = buildData(contents)

            val infoList = protobuf.infosList.map {
                hashMapOf(
                    "is_selected" to it.isSelected,
                    "dial_id" to it.dialId,
                    "dial_color" to it.dialColor,
                    "align" to it.align
                )
            }.toMutableList()

            val resultMap = mapOf(
                "status" to protobuf.status,
                "dial_list" to infoList
            )
            return StarmaxMapResponse(resultMap, NotifyType.DialInfo)

        } else {
            val protobuf = buildFailure(contents)

            val resultMap = mapOf(
                "status" to protobuf.status
            )
            return StarmaxMapResponse(resultMap, NotifyType.Failure)
        }
    }

    private fun buildData(contents: ByteArray): Notify.DialInfoData {
        val result = Notify.DialInfoData.newBuilder()
        var index = 1
        // each dial entry takes 6 bytes
        val subType = 6
        result.status = contents[0].toInt()
        // Records start at byte 1, and only whole records are read: a 14-byte packet gives records
        // at 1 and 7, and its last byte is ignored.
        while (index + subType <= contents.size) {
            val infoBuilder = Notify.DialInfo.newBuilder()

            // Each record holds a selection flag, a 2-byte dial id, a 2-byte colour and an
            // alignment byte, and Utils.byteArray2Sum combines the 2-byte fields.
            infoBuilder.isSelected = contents[index].toInt()
            infoBuilder.dialId = Utils.byteArray2Sum(contents.slice(index + 1..index + 2))
            infoBuilder.dialColor = Utils.byteArray2Sum(contents.slice(index + 3..index + 4))
            infoBuilder.align = contents[index + 5].toInt()

            result.addInfos(infoBuilder.build())
            index += subType
        }
        return result.build()
    }

    /**
     * The reply is tagged with the generic Failure name, not a dial-specific type.
     */
    private fun buildFailure(contents: ByteArray): Notify.Reply.Builder {
        val status = contents[0].toInt()
        return Notify.Reply.newBuilder().setStatus(status).setType(NotifyType.Failure.name)
    }

}
