/*
 * Sealed integer data type adding a Long minimum and ULong maximum.
 */
package com.meldalio.binarydata

sealed class BinaryIntegerDataType(
    bitSize: Int,
    val minValue: Long,
    val maxValue: ULong,
) : BinaryDataType(
    bitSize = bitSize,
) {}
