/*
 * Decodes a version and capability reply into a Notify.Version builder, or into a map of the same
 * fields tagged Version. Bytes 0 to 30 sit at fixed offsets and must be present. Later flags and
 * version strings are read only when the array is long enough, and otherwise fall back to false,
 * 0, v0.0.0 or v1.0.0. Each call also pushes a positive buffer size into BleFileSender, so
 * buildMap has this side effect too.
 */
package com.calrano.bluetoothsdk.factory

import com.calrano.bluetoothsdk.BleFileSender
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxMapResponse
import com.calrano.bluetoothsdk.Utils
import com.calrano.bluetoothsdk.data.NotifyType

class VersionFactory {

    /**
     * Version strings print signed bytes as they are, so bytes 1, 2 and 3 give v1.2.3. The model
     * is bytes 14–29 read as ASCII up to the first byte that is zero or has its high bit set,
     * since takeWhile tests the signed value > 0. Optional fields are gated by size: a 36-byte
     * reply yields a protocol version from bytes 33–35 but sleep version 0 and dial version
     * v1.0.0. The builder is returned unbuilt.
     */
    fun buildProtobuf(data: ByteArray): Notify.Version.Builder {
        // Bytes 7–8 hold the transfer packet size, and a zero result leaves BleFileSender's
        // current size unchanged.
        val bufferSize = Utils.byteArray2Sum(data.slice(7..8))
        // 设置传输文件包大小
        if (bufferSize > 0) {
            BleFileSender.setBufferSize(bufferSize)
        }
        // 生成 Version
        val builder = Notify.Version.newBuilder()
                .setStatus(data[0].toInt())
                .setVersion("v${data[1]}.${data[2]}.${data[3]}")
                .setUiVersion("v${data[4]}.${data[5]}.${data[6]}")
                .setBufferSize(bufferSize)
                .setLcdWidth(Utils.byteArray2Sum(data.slice(9..10)))
                .setLcdHeight(Utils.byteArray2Sum(data.slice(11..12)))
                .setScreenType(data[13].toInt())
                .setModel(String(
                        data.sliceArray(14..29)
                                .takeWhile { it.toInt() > 0 }
                                .toByteArray(),
                        Charsets.US_ASCII)
                )
                .setUiForceUpdate(data[30].toInt() == 1)
                .setUiSupportDifferentialUpgrade(data.size >= 32 && data[31].toInt() == 1)
                .setSupportSugar(data.size >= 33 && data[32].toInt() == 1)
                .setProtocolVersion(
                        if (data.size >= 36) {
                            "v${data[33]}.${data[34]}.${data[35]}"
                        } else {
                            "v0.0.0"
                        }
                )
                .setSleepVersion(if (data.size >= 37) data[36].toInt() else 0)
                .setSleepShowType(if (data.size >= 38) data[37].toInt() else 0)
                .setSupportSleepPlan(data.size >= 39 && data[38].toInt() == 1)
                .setDisconnectNeedUnpair(data.size >= 40 && data[39].toInt() == 1)
                .setSupportSyncSport(data.size >= 42 && data[41].toInt() == 1)
                .setSupportMutualAuth(data.size >= 43 && data[42].toInt() == 1)
                .setDialVersion(
                        if (data.size >= 46) {
                            "v${data[43]}.${data[44]}.${data[45]}"
                        } else {
                            "v1.0.0"
                        }
                )
        return builder
    }

    fun buildMap(data: ByteArray): StarmaxMapResponse {
        return buildProtobuf(data).let {
            val map = mapOf(
                    "status" to it.status,
                    "version" to it.version,
                    "ui_version" to it.uiVersion,
                    "buffer_size" to it.bufferSize,
                    "lcd_width" to it.lcdWidth,
                    "lcd_height" to it.lcdHeight,
                    "screen_type" to it.screenType,
                    "model" to it.model,
                    "ui_force_update" to it.uiForceUpdate,
                    "ui_support_differential_upgrade" to it.uiSupportDifferentialUpgrade,
                    "support_sugar" to it.supportSugar,
                    "protocol_version" to it.protocolVersion,
                    "sleep_version" to it.sleepVersion,
                    "sleep_show_type" to it.sleepShowType,
                    "support_sleep_plan" to it.supportSleepPlan,
                    "disconnect_need_unpair" to it.disconnectNeedUnpair,
                    "support_sync_sport" to it.supportSyncSport,
                    "support_mutual_auth" to it.supportMutualAuth,
                    "dial_version" to it.dialVersion
            )
            StarmaxMapResponse(map, NotifyType.Version)
        }
    }

}
