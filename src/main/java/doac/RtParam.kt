package doac

import doah.ByteArrayUtils.bytesToInt

class RtParam(private val bytes: ByteArray) {

    val pr = bytesToInt(bytes.copyOfRange(0, 2))

    val spo2 = bytesToInt(bytes.copyOfRange(2, 4))

    val pi = bytes[4].toUByte().toInt() / 10f

    /**
     * Temperature is in tenths, so 365 reads as 36.5.
     */
    val temp = bytesToInt(bytes.copyOfRange(5, 7)) / 10f

    // 第7字节的低2位
    val oxyState = bytes[7].toUByte().toInt() and 0x03

    // 第7字节的第2、3位
    val tempState = (bytes[7].toUByte().toInt() and 0x0C) shr 2

    /**
     * Byte 7 packs both states above. For example, 0x0E gives oxyState 2 from the low two bits and
     * tempState 3 from bits 2–3.
     */
    val batteryState = bytes[8].toUByte().toInt()

    val battery = bytes[9].toUByte().toInt()

    val runStatus = bytes[10].toUByte().toInt()

    override fun toString(): String {
        return """
                RtParam : 
                pr = $pr
                spo2 = $spo2
                pi = $pi
                temp = $temp
                oxyState = $oxyState
                tempState = $tempState
                batteryState = $batteryState
                battery = $battery
                runStatus = $runStatus
            """.trimIndent()
    }

}
