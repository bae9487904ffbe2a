/*
 * Reads binary data through a BytesReader, checking before each read that enough bytes remain.
 * Endian-specific readers and sub-readers wrap a sub-buffer of the requested length. Position and
 * length are those of the underlying BytesReader.
 */
package com.meldalio.binarydata

open class BaseDataReader(protected val data: BytesReader) : DataReader {

    constructor(data: ByteArray) : this(BytesReader(data))

    override val length: Int
        get() = data.length

    /**
     * Getting or setting the position acts directly on the BytesReader's cursor.
     */
    override var currentPosition: Int
        get() = data.currentPosition
        set(value) {
            data.currentPosition = value
        }

    override fun littleEndian(length: Int): DataReaderLittleEndian {
        assertEnoughBytesLeft(length)
        return DataReaderLittleEndian(data.readSubBuffer(length))
    }

    override fun bigEndian(length: Int): DataReaderBigEndian {
        assertEnoughBytesLeft(length)
        return DataReaderBigEndian(data.readSubBuffer(length))
    }

    override fun readSInt8(): Byte {
        assertEnoughBytesLeft(Byte.SIZE_BYTES)
        return data.readByte()
    }

    /**
     * Reinterprets the signed byte's bits, so a byte read as -1 comes back as 255.
     */
    override fun readUInt8(): UByte = readSInt8().toUByte()

    override fun readBytes(length: Int): ByteArray {
        assertEnoughBytesLeft(length)
        return data.readBytes(length)
    }

    override fun subReader(length: Int): DataReader {
        assertEnoughBytesLeft(length)
        return BaseDataReader(data.readSubBuffer(length))
    }

    override fun assertEnoughBytesLeft(minRequiredBytesLeft: Int) = data.assertEnoughBytesLeft(minRequiredBytesLeft)
}
