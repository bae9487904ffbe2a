package com.meldalio.binarydata

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The 16-bit SFLOAT-Type of IEEE 11073-20601: a 4-bit signed exponent (high nibble) and a 12-bit
 * signed mantissa, value = mantissa * 10^exponent. Some mantissas with exponent 0 are special
 * values (NaN, NRes, ±Infinity, reserved).
 */
class SFloatIEEE11073(val raw: UShort) {

    /**
     * The low 12 bits as two's complement. Example: raw 0xF07D gives mantissa 0x07D = 125 and
     * exponent 0xF = -1, so the value is 12.5.
     */
    val mantissa: Int
        get() = (raw.toInt() and 0x0FFF).let { if (it >= 0x0800) it - 0x1000 else it }

    /**
     * The raw value is 0..65535, so the shift gives 0..15; 8..15 map to -8..-1.
     */
    val exponent: Int
        get() = (raw.toInt() shr 12).let { if (it >= 0x8) it - 0x10 else it }

    val isSpecialValue: Boolean
        get() = raw.toInt() in SPECIAL_VALUES

    /**
     * Special raw values are matched before the formula is used, so they are never read as
     * ordinary numbers. They are special only with exponent 0: raw 0x17FF is 2047 * 10.
     */
    fun toFloat(): Float = when (raw.toInt()) {
        POSITIVE_INFINITY -> Float.POSITIVE_INFINITY
        NEGATIVE_INFINITY -> Float.NEGATIVE_INFINITY
        in SPECIAL_VALUES -> Float.NaN
        else -> (mantissa * 10.0.pow(exponent)).toFloat()
    }

    /**
     * Equality compares encodings, not values: of(10, 0) and of(1, 1) are both 10 but are not
     * equal.
     */
    override fun equals(other: Any?) = other is SFloatIEEE11073 && other.raw == raw
    override fun hashCode() = raw.hashCode()
    override fun toString() = "SFloatIEEE11073(${toFloat()})"

    companion object : BinaryDataType(16) {
        const val NAN = 0x07FF
        const val NRES = 0x0800
        const val POSITIVE_INFINITY = 0x07FE
        const val NEGATIVE_INFINITY = 0x0802
        const val RESERVED = 0x0801
        private val SPECIAL_VALUES = setOf(NAN, NRES, POSITIVE_INFINITY, NEGATIVE_INFINITY, RESERVED)
        /**
         * The limit of ±2045 keeps of() clear of the special mantissas 2046, 2047, -2046, -2047
         * and -2048.
         */
        private const val MAX_MANTISSA = 2045
        private const val MIN_EXPONENT = -8
        private const val MAX_EXPONENT = 7

        fun fromBytes(byte0: Byte, byte1: Byte) = SFloatIEEE11073(combineBytes(byte0, byte1))

        fun of(mantissa: Int, exponent: Int): SFloatIEEE11073 {
            require(abs(mantissa) <= MAX_MANTISSA && exponent in MIN_EXPONENT..MAX_EXPONENT) {
                "SFloat out of range: mantissa=$mantissa exponent=$exponent"
            }
            // The masks keep negative numbers in two's complement. Example: of(-1, -2) gives
            // 0xE000 or 0x0FFF = 0xEFFF.
            return SFloatIEEE11073((((exponent and 0xF) shl 12) or (mantissa and 0x0FFF)).toUShort())
        }

        /**
         * Picks the smallest exponent whose mantissa still fits, so as many digits as possible
         * are kept.
         */
        fun fromFloat(value: Float): SFloatIEEE11073 = when {
            value.isNaN() -> SFloatIEEE11073(NAN.toUShort())
            value == Float.POSITIVE_INFINITY -> SFloatIEEE11073(POSITIVE_INFINITY.toUShort())
            value == Float.NEGATIVE_INFINITY -> SFloatIEEE11073(NEGATIVE_INFINITY.toUShort())
            else -> (MIN_EXPONENT..MAX_EXPONENT).firstNotNullOfOrNull { exponent ->
                val mantissa = (value.toDouble() / 10.0.pow(exponent)).roundToInt()
                // Example: 36.7 needs 36700 at exponent -3 and 3670 at -2, both too big; at -1 it
                // is 367, so it becomes (367, -1). Zero is stored at exponent -8.
                if (mantissa in -MAX_MANTISSA..MAX_MANTISSA) of(mantissa, exponent) else null
            } ?: throw BinaryDataException("Value cannot be represented as SFloatIEEE11073: $value")
        }
    }
}
