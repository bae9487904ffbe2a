/*
 * Holds nine warning settings, each a small wrapper with a value, a byte constructor and a toBytes
 * method, and converts them to and from bytes. The byte constructor cuts a packed buffer at fixed
 * offsets into the wrappers. The encode method writes a four-byte header carrying payloadType,
 * then all wrappers for type 0 or only the one chosen by types 1 to 9. Decoded input packs one
 * byte per warning (two for warningVt), while encode pads each wrapper with zero bytes, so the two
 * layouts differ.
 */
package doaf

import doah.ByteArrayUtils
import doah.BytesToInt
import doah.intToBytes

class WarningSetting() {
    /**
     * The byte constructor never sets this, so it stays 0 and a decoded object encodes every
     * warning until it is changed. Only its low eight bits reach the header.
     */
    var payloadType: Int = 0;
    var warningLeak = WarningLeak()
    var warningApnea = WarningApnea()
    var warningVt = WarningVt()
    var warningVentilation = WarningVentilation()
    var warningRrHigh = WarningRrHigh()
    var warningRrLow = WarningRrLow()
    var warningSpo2Low = WarningSpo2Low()
    var warningHrHigh = WarningHrHigh()
    var warningHrLow = WarningHrLow()

    /**
     * Needs at least 10 bytes, or copyOfRange throws IndexOutOfBoundsException. warningApnea is
     * read last, at offset 9, though it is declared second. The type numbers in encode follow this
     * reading order.
     */
    constructor(bytes: ByteArray) : this() {
        warningLeak = WarningLeak(bytes.copyOfRange(0, 1))
        warningVentilation = WarningVentilation(bytes.copyOfRange(1, 2))
        // The only two-byte slice; it moves warningRrHigh to offset 4 instead of 3.
        warningVt = WarningVt(bytes.copyOfRange(2, 4))
        warningRrHigh = WarningRrHigh(bytes.copyOfRange(4, 5))
        warningRrLow = WarningRrLow(bytes.copyOfRange(5, 6))
        warningSpo2Low = WarningSpo2Low(bytes.copyOfRange(6, 7))
        warningHrHigh = WarningHrHigh(bytes.copyOfRange(7, 8))
        warningHrLow = WarningHrLow(bytes.copyOfRange(8, 9))
        warningApnea = WarningApnea(bytes.copyOfRange(9, 10))
    }

    // Type 0 encodes every warning; any other known type encodes only the matching one.
    fun encode(): ByteArray {
        val enableSettingField_1: ByteArray = ByteArray(4)
        enableSettingField_1[0] = payloadType.toByte()
        // plus builds new arrays, so the header is not changed. An unknown type such as 10 returns
        // only the four header bytes.
        val enableSettingField_2 = when (payloadType) {
            0 -> {
                // Uses the same order as the byte constructor, with warningApnea last.
                enableSettingField_1 + warningLeak.toBytes() + warningVentilation.toBytes() + warningVt.toBytes() + warningRrHigh.toBytes() + warningRrLow.toBytes() + warningSpo2Low.toBytes() + warningHrHigh.toBytes() + warningHrLow.toBytes() + warningApnea.toBytes()
            }
            1 -> enableSettingField_1 + warningLeak.toBytes()
            2 -> enableSettingField_1 + warningVentilation.toBytes()
            3 -> enableSettingField_1 + warningVt.toBytes()
            4 -> enableSettingField_1 + warningRrHigh.toBytes()
            5 -> enableSettingField_1 + warningRrLow.toBytes()
            6 -> enableSettingField_1 + warningSpo2Low.toBytes()
            7 -> enableSettingField_1 + warningHrHigh.toBytes()
            8 -> enableSettingField_1 + warningHrLow.toBytes()
            9 -> enableSettingField_1 + warningApnea.toBytes()
            else -> enableSettingField_1
        }
        return enableSettingField_2
    }


    /**
     * The value is the first byte of the slice as returned by unsignedByte. toBytes writes its low
     * eight bits and then three zero bytes, so 300 writes 44. The other one-byte warnings follow
     * the same pattern.
     */
    class WarningLeak() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }
        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }


    class WarningApnea() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }


    /**
     * Built from two bytes through BytesToInt and written as the intToBytes output followed by two
     * zero bytes, unlike the one-byte warnings.
     */
    class WarningVt() {
        var value: Int = 0
        constructor(bytes: ByteArray) : this() {
            value = BytesToInt(bytes.copyOfRange(0, 2))
        }
        fun toBytes(): ByteArray {
            return value.intToBytes() + ByteArray(2)
        }
    }


    class WarningVentilation() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }
        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }

    }

    class WarningRrHigh() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }


    class WarningRrLow() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }
        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }

    class WarningSpo2Low() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }
        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }

    class WarningHrHigh() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }


    class WarningHrLow() {
        var value: Int = 0

        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }
        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }

    /**
     * Prints a title line, then the nine values in encode order, one per line.
     */
    override fun toString(): String {
        return """
            WarningSetting : 
            warningLeak : ${warningLeak.value}
            warningVentilation : ${warningVentilation.value}
            warningVt : ${warningVt.value}
            warningRrHigh : ${warningRrHigh.value}
            warningRrLow : ${warningRrLow.value}
            warningSpo2Low : ${warningSpo2Low.value}
            warningHrHigh : ${warningHrHigh.value}
            warningHrLow : ${warningHrLow.value}
            warningApnea : ${warningApnea.value}
        """.trimIndent()
    }
}
