/*
 * Decodes a battery notification of a status byte and a combined charge byte into a Power builder
 * and a status/power/is_charge map. For example, 0xE4 (228) gives 228 shr 7 = 1, so is_charge is
 * true, and 0xE4 and 0x7F gives 100 as the power. Fewer than two bytes throws.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.data.NotifyType
import kotlin.experimental.and

class PowerFactory {
    fun buildProtobuf(data: ByteArray): Notify.Power.Builder {
        val builder = Notify.Power.newBuilder()
        val status = data[0].toInt()
        val isCharging = data[1].toUByte().toInt()
        val power = data[1].and(0x7F.toByte()).toUByte().toInt()

        // the high bit of the power byte flags charging
        builder.setStatus(status)
            .setPower(power)
            .setIsCharge(isCharging shr 0x07 == 0x01)
        return builder
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildProtobuf(data)
        return StarmaxMapResponse(
            mapOf(
                "status" to builder.getStatus(),
                "power" to builder.getPower(),
                "is_charge" to builder.getIsCharge()
            ), NotifyType.Power
        )
    }
}
