/*
 * Holds a set of ventilation parameters, each wrapped in its own small class that has a value, a
 * byte constructor and a toBytes method. The outer byte constructor cuts a packed buffer at fixed
 * offsets and hands each slice to the matching wrapper. The encode method goes the other way: it
 * writes a four-byte header whose first byte is payloadType, then appends either every wrapper's
 * output or just one. Decoding reads one byte per setting (two for the raise duration), but
 * encoding pads each wrapper with zero bytes, so a decoded buffer and an encoded one do not share
 * a layout. Set payloadType before calling encode.
 */
package doaf

import doah.ByteArrayUtils
import doah.BytesToInt
import doah.intToBytes

class VentilationSetting {
    /**
     * Selects what encode emits: 0 writes every setting, and 1 to 13 write one setting in decode
     * order. The byte constructor never sets it, so a decoded object encodes everything until this
     * is changed.
     */
    var payloadType: Int = 0;
    var ventilationMode = VentilationMode()
    var cpapPressure = CpapPressure()
    var apapPressureMax = ApapPressureMax()
    var apapPressureMin = ApapPressureMin()
    var pressureSupport = PressureSupport()
    var pressureInhale = PressureInhale()
    var inhaleDuration = InhaleDuration()
    var respiratoryRate = RespiratoryRate()
    var pressureRaiseDuration = PressureRaiseDuration()
    var exhaleSensitive = ExhaleSensitivity()
    var inhaleSensitive = InhaleSensitivity()
    /**
     * These two are private and their wrappers have private setters, so their values can only come
     * from the byte constructor or the defaults. Encode still writes them for types 0, 12 and 13.
     */
    private var inhaleDurationMax = InhaleDurationMax()
    private var inhaleDurationMin = InhaleDurationMin()

    constructor()
    /**
     * Expects a packed buffer of at least 14 bytes; copyOfRange throws IndexOutOfBoundsException
     * if it is shorter, and bytes past index 13 are ignored. Offsets follow the encode order, so
     * pressureInhale sits at 4 before pressureSupport at 5, the reverse of the declaration order.
     */
    constructor(bytes: ByteArray) {
        ventilationMode = VentilationMode(bytes.copyOfRange(0, 1))
        cpapPressure = CpapPressure(bytes.copyOfRange(1, 2))
        apapPressureMax = ApapPressureMax(bytes.copyOfRange(2, 3))
        apapPressureMin = ApapPressureMin(bytes.copyOfRange(3, 4))
        pressureInhale = PressureInhale(bytes.copyOfRange(4, 5))
        pressureSupport = PressureSupport(bytes.copyOfRange(5, 6))
        inhaleDuration = InhaleDuration(bytes.copyOfRange(6, 7))
        respiratoryRate = RespiratoryRate(bytes.copyOfRange(7, 8))
        // This is the only two-byte slice: offsets 8 and 9 both go to the raise duration, which
        // pushes the sensitivities to offsets 10 and 11.
        pressureRaiseDuration = PressureRaiseDuration(bytes.copyOfRange(8, 10))
        inhaleSensitive = InhaleSensitivity(bytes.copyOfRange(10, 11))
        exhaleSensitive = ExhaleSensitivity(bytes.copyOfRange(11, 12))
        inhaleDurationMax = InhaleDurationMax(bytes.copyOfRange(12, 13))
        inhaleDurationMin = InhaleDurationMin(bytes.copyOfRange(13, 14))
    }

    // Type 0 encodes every setting; any other known type encodes only the matching one.
    fun encode(): ByteArray {
        // The header is four bytes, all zero except the first.
        val ventilationSettingField_1: ByteArray = ByteArray(4)
        // toByte keeps only the low eight bits, so a payloadType of 256 writes 0 here while the
        // when below still falls through to else.
        ventilationSettingField_1[0] = payloadType.toByte()
        // Each branch builds a new array with plus, so the header array is not changed. An unknown
        // type such as 14 returns only the four header bytes.
        val ventilationSettingField_2 = when (payloadType) {
            0 -> {
                // The order must match the byte constructor's offsets: pressureInhale comes before
                // pressureSupport, and inhaleSensitive before exhaleSensitive.
                ventilationSettingField_1 + ventilationMode.toBytes() + cpapPressure.toBytes() + apapPressureMax.toBytes() + apapPressureMin.toBytes() + pressureInhale.toBytes() + pressureSupport.toBytes() + inhaleDuration.toBytes() + respiratoryRate.toBytes() + pressureRaiseDuration.toBytes() + inhaleSensitive.toBytes() + exhaleSensitive.toBytes() + inhaleDurationMax.toBytes() + inhaleDurationMin.toBytes()
            }
            1 -> ventilationSettingField_1 + ventilationMode.toBytes()
            2 -> ventilationSettingField_1 + cpapPressure.toBytes()
            3 -> ventilationSettingField_1 + apapPressureMax.toBytes()
            4 -> ventilationSettingField_1 + apapPressureMin.toBytes()
            5 -> ventilationSettingField_1 + pressureInhale.toBytes()
            6 -> ventilationSettingField_1 + pressureSupport.toBytes()
            7 -> ventilationSettingField_1 + inhaleDuration.toBytes()
            8 -> ventilationSettingField_1 + respiratoryRate.toBytes()
            9 -> ventilationSettingField_1 + pressureRaiseDuration.toBytes()
            10 -> ventilationSettingField_1 + inhaleSensitive.toBytes()
            11 -> ventilationSettingField_1 + exhaleSensitive.toBytes()
            12 -> ventilationSettingField_1 + inhaleDurationMax.toBytes()
            13 -> ventilationSettingField_1 + inhaleDurationMin.toBytes()
            else -> ventilationSettingField_1
        }
        return ventilationSettingField_2
    }

    /**
     * An integer setting stored as the first byte of its slice. toBytes writes that byte plus
     * three zero bytes, so a value above 255 loses its high bits.
     */
    class VentilationMode() {
        var value = 0
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }
        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }

    /**
     * The stored value is the unsignedByte result divided by ten, so one byte carries tenths.
     * toBytes multiplies by ten and truncates: 6.0 gives 60, and 12.34 gives 123.4, written as
     * 123. The other Float wrappers use the same scale and truncation.
     */
    class CpapPressure() {
        var value: Float = 6.0f
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }
        fun toBytes(): ByteArray{
            // Above 25.5 the product passes 255 and toByte keeps only the low eight bits; for
            // example 25.6 gives 256 and writes 0.
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }


    class ApapPressureMax() {
        var value: Float = 12.0f
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }

        fun toBytes(): ByteArray{
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }

    class ApapPressureMin() {
        var value: Float = 4.0f
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }
        fun toBytes(): ByteArray {
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }

    class PressureSupport() {
        var value: Float = 6.0f
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }

        fun toBytes(): ByteArray {
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }

    class PressureInhale() {
        var value: Float = 10.0f
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }

        fun toBytes(): ByteArray {
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }

    class InhaleDuration() {
        var value: Float = 1.0f
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }

        fun toBytes(): ByteArray {
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }

    /**
     * Unlike the Float wrappers this value is not scaled: the byte is the stored value itself.
     */
    class RespiratoryRate() {
        var value: Int = 5
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }

    /**
     * The only wrapper built from two bytes, read through BytesToInt. Its encoding is the
     * intToBytes output followed by two zero bytes, not a single byte followed by three zeros.
     */
    class PressureRaiseDuration() {
        var value: Int = 100
        constructor(bytes: ByteArray) : this() {
            value = BytesToInt(bytes.copyOfRange(0,2))
        }
        fun toBytes(): ByteArray {
            return value.intToBytes() + ByteArray(2)
        }
    }

    class ExhaleSensitivity() {
        var value = 3
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }

    class InhaleSensitivity() {
        var value = 3
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])
        }

        fun toBytes(): ByteArray {
            return byteArrayOf(value.toByte()) + ByteArray(3)
        }
    }


    class InhaleDurationMax() {
        var value: Float = 1.0f
            /**
             * With a private setter, only the byte constructor can change value after creation.
             */
            private set
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }

        fun toBytes(): ByteArray {
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }

    class InhaleDurationMin() {
        var value: Float = 1.0f
            private set
        constructor(bytes: ByteArray) : this() {
            value = ByteArrayUtils.unsignedByte(bytes[0])/10.0f
        }

        fun toBytes(): ByteArray {
            return byteArrayOf((value*10).toInt().toByte()) + ByteArray(3)
        }
    }

    /**
     * Lists the wrapper values one per line; trimIndent strips the template's shared leading
     * indentation.
     */
    override fun toString(): String {
        return """
            VentilationSetting : 
            ventilationMode : ${ventilationMode.value}
            cpapPressure : ${cpapPressure.value}
            apapPressureMax : ${apapPressureMax.value}
            apapPressureMin : ${apapPressureMin.value}
            pressureInhale : ${pressureInhale.value}
            inhaleDuration : ${inhaleDuration.value}
            respiratoryRate : ${respiratoryRate.value}
            pressureRaiseDuration : ${pressureRaiseDuration.value}
            inhaleSensitive : ${inhaleSensitive.value}
            exhaleSensitive : ${exhaleSensitive.value}
            inhaleDurationMax : ${inhaleDurationMax.value}
            inhaleDurationMin : ${inhaleDurationMin.value}
        """.trimIndent()
    }
}
