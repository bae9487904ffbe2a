/*
 * Bound checks that converters run on a field before writing it, throwing DataConverterException
 * when it is out of range.
 */
@file:JvmName("DataConverterKt")

package com.meldalio.bluecandy.api.gatt.dataconverters

/**
 * Both bounds are inclusive.
 */
fun UByte.mustBeBetween(minimumValue: UByte, maximumValue: UByte) {
	if (this < minimumValue || this > maximumValue) {
		throw DataConverterException("The byte value must be between $minimumValue and $maximumValue, but is ${this}")
	}
}

fun UShort.mustBeBetweenOr(minimumValue: UShort, maximumValue: UShort, otherValidValue: UShort) {
	// The extra value passes even outside the range; for example, year 0 is accepted against
	// 1582..9999 when 0 is the other value.
	if (this != otherValidValue) {
		if (this < minimumValue || this > maximumValue) {
			throw DataConverterException(
				"The int value must be between $minimumValue and $maximumValue or $otherValidValue, " +
					"but is ${this}"
			)
		}
	}
}
