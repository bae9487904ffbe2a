/*
 * Decodes a quick-battery notification payload into a Notify.QuickBattery message, returned either
 * directly or as a keyed StarmaxMapResponse tagged QuickBatteryMode; both paths share the byte
 * parsing in buildGet.
 */
package com.calrano.bluetoothsdk.factory

import com.google.protobuf.GeneratedMessageLite
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class QuickBatteryModeFactory {
    fun buildProtobuf(data: ByteArray): GeneratedMessageLite<*, *> {
        return buildGet(data)
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        val builder = buildGet(data)
        // Fields missing from a short payload keep their protobuf default, so the map always holds
        // all four keys.
        return StarmaxMapResponse(
            mapOf(
                "status" to builder.getStatus(),
                "cmd" to builder.getCmd(),
                "battery_scale" to builder.getBatteryScale(),
                "battery_voltage" to builder.getBatteryVoltage(),
            ), NotifyType.QuickBatteryMode
        )
    }

    private fun buildGet(data: ByteArray): Notify.QuickBattery {
        val builder = Notify.QuickBattery.newBuilder()
        if (data.isNotEmpty()) {
            builder.status = data[0].toInt()
        }
        if (data.size > 1) {
            builder.cmd = data[1].toInt()
        }

        // Scale at index 2 is read only when at least four bytes arrive, and voltage needs a fifth
        // byte, combining indices 3 and 4.
        if (data.size > 3) {
            builder.batteryScale = data[2].toInt()
            if (data.size > 4) {
                builder.batteryVoltage = Utils.byteArray2Sum(data.sliceArray(3..4))
            }
        }
        return builder.build()
    }
}
