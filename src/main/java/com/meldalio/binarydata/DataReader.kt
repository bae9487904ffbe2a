package com.meldalio.binarydata

// TODO: Would it make sense to remove the concept of a moving pointer in the DataReader approach and make
//  everything random access based? Or at least provide the option of it with both constructors that have ``start: Int``
//  and ``end: Int?``?
interface DataReader {
    val length: Int
    /**
     * Mutable, so callers can seek. bytesLeft and isAtEnd derive from it and length.
     */
    var currentPosition: Int

    fun littleEndian(length: Int): DataReaderLittleEndian
    fun bigEndian(length: Int): DataReaderBigEndian

    fun readSInt8(): Byte
    fun readUInt8(): UByte

    /**
     * Reads a specific number of bytes.
     */
    fun readBytes(length: Int): ByteArray
    /**
     * The same bytes as readBytes, viewed as unsigned without a second copy.
     */
    fun readUBytes(length: Int): UByteArray = readBytes(length).asUByteArray()

    /**
     * @return A DataReader that starts at this DataReader's current position.
     * @param length the length of the subReader.
     */
    fun subReader(length: Int): DataReader

    fun assertEnoughBytesLeft(minRequiredBytesLeft: Int)
}
