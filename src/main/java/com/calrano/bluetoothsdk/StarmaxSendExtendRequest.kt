/*
 * Builds the extended outgoing frame: header 0xDA, a fixed 0x7E byte, a two-byte little-endian
 * length, a two-byte little-endian command, the payload, and then a two-byte checksum computed
 * over everything before it.
 */
package com.calrano.bluetoothsdk

class StarmaxSendExtendRequest(cmd: Int, data: IntArray) {
    var header = 0xDA
    var datas: ByteArray

    init {
        // The length counts the two command bytes plus the payload. For example, 3 data values
        // give length 5, a 9-byte body and an 11-byte frame once the checksum is added.
        val length = data.size + 2
        datas = ByteArray(length + 4)
        datas[0] = Utils.check(header)
        datas[1] = Utils.check(0x7E)
        datas[2] = Utils.check(length and 0xff)
        datas[3] = Utils.check((length shr 8) and 0xff)
        datas[4] = Utils.check(cmd and 0xff)
        datas[5] = Utils.check((cmd shr 8) and 0xff)
        for (i in data.indices) {
            datas[i + 6] = Utils.check(data[i])
        }

        val checksum = CrcCode().ble_core_calcu_checksum(datas)
        datas = Utils.mergeBytes(datas, Utils.int2byte(checksum))
    }
}
