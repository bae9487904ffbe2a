package com.meldalio.binarydata

import kotlin.math.pow

/**
 * The 32-bit FLOAT-Type of IEEE 11073-20601: an 8-bit signed exponent (high byte) and a 24-bit
 * signed mantissa, value = mantissa * 10^exponent.
 */
object FloatIEEE11073 : BinaryDataType(32) {
    private const val NAN = 0x007FFFFF
    private const val NRES = 0x00800000
    private const val POSITIVE_INFINITY = 0x007FFFFE
    private const val NEGATIVE_INFINITY = 0x00800002
    private const val RESERVED = 0x00800001

    fun fromBytes(byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte): Float {
        val raw = combineBytes(byte0, byte1, byte2, byte3).toInt()
        // Special codes are matched on the full raw value, so they only apply with exponent 0.
        return when (raw) {
            POSITIVE_INFINITY -> Float.POSITIVE_INFINITY
            NEGATIVE_INFINITY -> Float.NEGATIVE_INFINITY
            NAN, NRES, RESERVED -> Float.NaN
            else -> {
                // The 24-bit mantissa is sign-extended, so 0xFFFFFF becomes -1.
                val mantissa = (raw and 0x00FFFFFF).let { if (it >= 0x00800000) it - 0x01000000 else it }
                // shr on Int keeps the sign, so a high byte of 0xFE is exponent -2. For example,
                // raw 0xFE000064 is 100 × 10^-2 = 1.0.
                val exponent = raw shr 24
                (mantissa * 10.0.pow(exponent)).toFloat()
            }
        }
    }
}
