package com.meldalio.binarydata

open class BaseDataWriter(protected val data: BytesWriter) : DataWriter {

    constructor() : this(BytesWriter())

    override val length: Int
        get() = data.length

    override val bytes: ByteArray
        get() = data.bytes

    /**
     * The views write into the same BytesWriter, so their bytes land in this writer's bytes.
     */
    override fun littleEndian(): DataWriterLittleEndian = DataWriterLittleEndian(data)

    override fun bigEndian(): DataWriterBigEndian = DataWriterBigEndian(data)

    override fun writeSInt8(value: Byte) = data.addByte(value)

    override fun writeUInt8(value: UByte) = data.addByte(value.toByte())

    override fun writeBytes(value: ByteArray) = data.addBytes(value)

    /**
     * Writes the lowest [byteCount] bytes of [value], lowest first.
     */
    protected fun writeLittleEndian(value: ULong, byteCount: Int) {
        // toByte keeps the lowest 8 bits of each shift. For example, 0x0A0B0C with byteCount 3
        // writes 0C 0B 0A.
        for (i in 0 until byteCount) data.addByte((value shr (8 * i)).toByte())
    }

    /**
     * Writes the lowest [byteCount] bytes of [value], highest first.
     */
    protected fun writeBigEndian(value: ULong, byteCount: Int) {
        // The same 0x0A0B0C with byteCount 3 writes 0A 0B 0C. Bytes above byteCount are dropped.
        for (i in byteCount - 1 downTo 0) data.addByte((value shr (8 * i)).toByte())
    }
}
