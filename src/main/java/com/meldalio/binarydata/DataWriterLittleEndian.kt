package com.meldalio.binarydata

class DataWriterLittleEndian(data: BytesWriter) :
    BaseDataWriter(data),
    DataWriterEndian {

    constructor() : this(BytesWriter())

    /**
     * 0x1234 writes 34 12.
     */
    override fun writeUInt16(value: UShort) = writeLittleEndian(value.toULong(), UInt16.byteSize)
    override fun writeUInt24(value: UInt) = writeLittleEndian(value.safeToUInt24().toULong(), UInt24.byteSize)
    override fun writeUInt32(value: UInt) = writeLittleEndian(value.toULong(), UInt32.byteSize)
    override fun writeUInt40(value: ULong) = writeLittleEndian(value.safeToUInt40(), UInt40.byteSize)
    override fun writeUInt64(value: ULong) = writeLittleEndian(value, UInt64.byteSize)

    /**
     * Only the low bytes of the sign-extended value are written, so -2 writes FE FF.
     */
    override fun writeSInt16(value: Short) = writeLittleEndian(value.toULong(), Int16.byteSize)
    override fun writeSInt32(value: Int) = writeLittleEndian(value.toULong(), Int32.byteSize)
    override fun writeSInt64(value: Long) = writeLittleEndian(value.toULong(), Int64.byteSize)
}
