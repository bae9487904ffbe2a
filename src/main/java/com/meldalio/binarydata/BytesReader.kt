/*
 * Reads bytes one after another from a window of a shared array that starts at originInData and
 * spans length bytes. The position is counted from the window start, and every read moves it
 * before touching the array, so the setter's range check stops overruns.
 */
package com.meldalio.binarydata

class BytesReader(
    private val data: ByteArray,
    private val originInData: Int,
    val length: Int,
) {
    /**
     * Valid values run from 0 to length inclusive, where length means the window has been fully
     * read.
     */
    var currentPosition: Int = 0
        set(newIndex) {
            if (newIndex < 0 || newIndex > length) {
                throw BinaryDataException("Index out of bounds: length=" + length + ", currentPosition=" + currentPosition)
            }
            field = newIndex
        }

    /**
     * Example: a 10-byte array with originInData 8 and length 3 fails the last check, because 8 +
     * 3 = 11 > 10.
     */
    init {
        if (originInData < 0) {
            throw BinaryDataException("Offset must be ≥ 0\noffset: $originInData")
        }
        if (originInData > data.size) {
            throw BinaryDataException("Offset must be ≤ data.size\noffset: $originInData\ndata.size: ${data.size}")
        }
        if (length < 0) {
            throw BinaryDataException("Length must be ≥ 0\nlength: $length")
        }
        if (originInData + length > data.size) {
            throw BinaryDataException("Offset including length cannot exceed data.size\noffset: $originInData\nlength: $length\ndata.size: ${data.size}")
        }
    }

    constructor(data: ByteArray) : this(data, 0, data.size)

    /**
     * The postfix increment calls the setter before the array is indexed, so reading at position
     * == length throws BinaryDataException.
     */
    fun readByte(): Byte = data[originInData + currentPosition++]

    fun readBytes(length: Int): ByteArray {
        val from = originInData + currentPosition

        // Moving first lets the setter reject an over-long read, e.g. 4 bytes at position 2 of a
        // 5-byte window.
        currentPosition += length
        return data.copyOfRange(from, from + length)
    }

    fun readSubBuffer(length: Int): BytesReader {
        val from = originInData + currentPosition

        currentPosition += length
        // The child shares the array from absolute index from and starts at position 0.
        return BytesReader(data, from, length)
    }
}
