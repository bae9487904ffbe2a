/*
 * Builds the basic outgoing frame: header 0xDA, a one-byte command, a two-byte little-endian
 * payload length, the payload, and a two-byte little-endian checksum appended over the whole body.
 */
package com.calrano.bluetoothsdk

class StarmaxSendRequest(cmd: Int, data: IntArray) {
    var header = 0xDA
    var datas: ByteArray

    init {
        val length = data.size
        datas = ByteArray(length + 4)
        datas[0] = Utils.check(header)
        // The command takes a single byte here, so values above 0xFF keep only their low 8 bits.
        // The length counts the payload alone.
        datas[1] = Utils.check(cmd)
        datas[2] = Utils.check(length and 0xff)
        datas[3] = Utils.check((length shr 8) and 0xff)
        for (i in data.indices) {
            datas[i + 4] = Utils.check(data[i])
        }

        val checksum = CrcCode().ble_core_calcu_checksum(datas)
        datas = Utils.mergeBytes(datas, Utils.int2byte(checksum))
    }
}
