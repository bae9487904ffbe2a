package com.meldalio.binarydata

/**
 * Appends binary data. The endian views returned by [littleEndian] and [bigEndian] write into the
 * same bytes as this writer.
 */
interface DataWriter : BinaryData {
    fun littleEndian(): DataWriterLittleEndian
    fun bigEndian(): DataWriterBigEndian

    fun writeSInt8(value: Byte)
    fun writeUInt8(value: UByte)
    fun writeBytes(value: ByteArray)
}

/**
 * Returns a writer with a new, empty buffer.
 */
fun DataWriter(): DataWriter = BaseDataWriter()

/**
 * No length or terminator is written. A character such as "é" takes two UTF-8 bytes.
 */
fun DataWriter.writeString(value: String) = writeBytes(value.toByteArray(Charsets.UTF_8))
