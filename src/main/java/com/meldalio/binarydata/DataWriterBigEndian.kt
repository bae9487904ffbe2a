package com.meldalio.binarydata

class DataWriterBigEndian(data: BytesWriter) :
    BaseDataWriter(data),
    DataWriterEndian {

    constructor() : this(BytesWriter())

    /**
     * The high byte is written first, so 0x1234 writes 12 34.
     */
    override fun writeUInt16(value: UShort) = writeBigEndian(value.toULong(), UInt16.byteSize)
    override fun writeUInt24(value: UInt) = writeBigEndian(value.safeToUInt24().toULong(), UInt24.byteSize)
    override fun writeUInt32(value: UInt) = writeBigEndian(value.toULong(), UInt32.byteSize)
    override fun writeUInt40(value: ULong) = writeBigEndian(value.safeToUInt40(), UInt40.byteSize)
    override fun writeUInt64(value: ULong) = writeBigEndian(value, UInt64.byteSize)

    /**
     * Short.toULong sign-extends, but only the lowest 2 bytes are written, so -2 writes FF FE.
     */
    override fun writeSInt16(value: Short) = writeBigEndian(value.toULong(), Int16.byteSize)
    override fun writeSInt32(value: Int) = writeBigEndian(value.toULong(), Int32.byteSize)
    override fun writeSInt64(value: Long) = writeBigEndian(value.toULong(), Int64.byteSize)
}
