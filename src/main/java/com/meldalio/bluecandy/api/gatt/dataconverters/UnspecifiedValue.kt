package com.meldalio.bluecandy.api.gatt.dataconverters

/**
 * The raw bytes of a value whose format is not specified.
 */
class UnspecifiedValue(val data: ByteArray) {
	/**
	 * Arrays compare by identity, so equality and hash go by the bytes' contents.
	 */
	override fun equals(other: Any?) = other is UnspecifiedValue && other.data.contentEquals(data)
	override fun hashCode() = data.contentHashCode()
}
