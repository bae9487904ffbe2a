package com.calrano.bluetoothsdk

/**
 * Frame checksum shared by StarmaxSendRequest, StarmaxSendExtendRequest and AbstractStarmaxNotify:
 * a 16-bit CRC (polynomial 0x1021, start value 0xFFFF) over every byte of the frame before it.
 */
class CrcCode {
    fun ble_core_calcu_checksum(data: ByteArray): Int {
        var crc = 0xFFFF
        for (byte in data) {
            // The 0xFF mask stops sign extension, so byte -1 contributes 0xFF00.
            crc = crc xor ((byte.toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            // The left shifts push bits past bit 15, so each byte ends by cutting crc back to 16
            // bits.
            crc = crc and 0xFFFF
        }
        return crc
    }
}
