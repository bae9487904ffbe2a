package com.meldalio.binarydata

/**
 * @return [value] if it lies in the range of [type].
 * @throws IllegalArgumentException If [value] is out of the range of [type].
 */
fun safeConvert(value: Long, type: BinaryIntegerDataType): Long {
    // Negative values skip the unsigned check, because toULong would wrap them to huge numbers: -1
    // would become 2^64 - 1 and always fail.
    require(value >= type.minValue && (value < 0 || value.toULong() <= type.maxValue)) {
        "Value cannot be converted safely.\n" +
                "expected range: ${type.minValue}..${type.maxValue}\n" +
                "value: $value"
    }
    return value
}

fun safeConvert(value: Int, type: BinaryIntegerDataType): Int = safeConvert(value.toLong(), type).toInt()

@JvmName("safeConvertReceiver")
fun Int.safeConvert(type: BinaryIntegerDataType): Int = safeConvert(this, type)

fun safeToUInt16(value: Int): UShort = value.safeToUInt16()
