/*
 * Decodes a mutual-authentication reply from the device, where byte 0 is the status and byte 1 the
 * type. Type 4 carries a UUID and becomes Gts10MutualAuthGetUUID, while any other type carries a
 * pair status in byte 2 and becomes Gts10MutualAuth. buildMap runs buildProtobuf and branches on
 * the class of the resulting message, and both message paths report NotifyType.Gts10MutualAuth.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils.Companion.byteArray2SumLong
import com.calrano.bluetoothsdk.Utils.Companion.formatHexWithBreaks
import com.calrano.bluetoothsdk.data.NotifyType
import java.util.UUID
import kotlin.math.min

class Gts10MutualAuthFactory {
    /**
     * 构建Protobuf
     */
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {

        val status = data[0]
        val type = data[1]
        return if (type.toInt() == 4) {
            // Takes at most 16 bytes after the two header bytes. The first 8 form the low half of
            // the UUID and the next, up to 8, form the high half, matching the UUID(mostSig,
            // leastSig) constructor.
            val temp = data.sliceArray(2 until min(18, data.size))
            val lsb = temp.slice(0 until 8).byteArray2SumLong()
            val msb = temp.slice(8 until min(16, temp.size)).byteArray2SumLong()
            println(temp.formatHexWithBreaks())
            Notify.Gts10MutualAuthGetUUID.newBuilder()
                .setStatus(status.toInt())
                .setType(type.toInt())
                .setUuid(UUID(msb, lsb).toString())
                .build()
        } else {
            Notify.Gts10MutualAuth.newBuilder()
                .setStatus(status.toInt())
                .setType(data[1].toInt())
                .setPairStatus(data[2].toInt())
                .build()
        }
    }


    /**
     * 构建Map
     */
    fun buildMap(data: ByteArray): StarmaxMapResponse {
        // The map keys mirror the message fields, and pair_status appears only for types other
        // than 4.
        return when (val result = buildProtobuf(data)) {
            is Notify.Gts10MutualAuthGetUUID -> StarmaxMapResponse(
                mapOf(
                    "status" to result.status,
                    "type" to result.type,
                    "uuid" to result.uuid,
                ), NotifyType.Gts10MutualAuth
            )

            is Notify.Gts10MutualAuth -> StarmaxMapResponse(
                mapOf(
                    "status" to result.status,
                    "type" to result.type,
                    "pair_status" to result.pairStatus,
                ), NotifyType.Gts10MutualAuth
            )
            else -> StarmaxMapResponse(emptyMap(), NotifyType.Failure)
        }
    }


}
