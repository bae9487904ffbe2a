package com.meldalio.binarydata

interface DataWriterEndian : DataWriter {
    fun writeUInt16(value: UShort)
    fun writeUInt24(value: UInt)
    fun writeUInt32(value: UInt)
    fun writeUInt40(value: ULong)
    fun writeUInt64(value: ULong)

    fun writeSInt16(value: Short)
    fun writeSInt32(value: Int)
    fun writeSInt64(value: Long)

    /**
     * NaN and infinities become SFLOAT special codes. A value out of range throws
     * BinaryDataException.
     */
    fun writeSFloatIEEE11073(value: Float) = writeRawSFloatIEEE11073(SFloatIEEE11073.fromFloat(value))
    /**
     * Byte order follows the implementing writer's writeUInt16.
     */
    fun writeRawSFloatIEEE11073(value: SFloatIEEE11073) = writeUInt16(value.raw)
}
