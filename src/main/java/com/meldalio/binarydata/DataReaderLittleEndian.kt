package com.meldalio.binarydata

class DataReaderLittleEndian(data: BytesReader) :
    BaseDataReader(data),
    DataReaderEndian {

    constructor(data: ByteArray) : this(BytesReader(data))

    override fun readUInt16(): UShort {
        // The check counts whole bytes, e.g. 3 for UInt24.
        assertEnoughBytesLeft(UInt16.byteSize)
        // Arguments are evaluated left to right, so the first byte read becomes byte0, the least
        // significant. Bytes 34 12 read as 0x1234.
        return UInt16.fromBytes(data.readByte(), data.readByte())
    }

    override fun readUInt24(): UInt {
        assertEnoughBytesLeft(UInt24.byteSize)
        return UInt24.fromBytes(data.readByte(), data.readByte(), data.readByte())
    }

    override fun readUInt32(): UInt {
        assertEnoughBytesLeft(UInt32.byteSize)
        return UInt32.fromBytes(data.readByte(), data.readByte(), data.readByte(), data.readByte())
    }

    override fun readUInt40(): ULong {
        assertEnoughBytesLeft(UInt40.byteSize)
        return UInt40.fromBytes(data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte())
    }

    override fun readUInt64(): ULong {
        assertEnoughBytesLeft(UInt64.byteSize)
        return UInt64.fromBytes(
            data.readByte(), data.readByte(), data.readByte(), data.readByte(),
            data.readByte(), data.readByte(), data.readByte(), data.readByte(),
        )
    }

    /**
     * The bytes are combined unsigned and then reinterpreted, so FF FF reads as -1.
     */
    override fun readSInt16(): Short {
        assertEnoughBytesLeft(Int16.byteSize)
        return Int16.fromBytes(data.readByte(), data.readByte())
    }

    override fun readSInt32(): Int {
        assertEnoughBytesLeft(Int32.byteSize)
        return Int32.fromBytes(data.readByte(), data.readByte(), data.readByte(), data.readByte())
    }

    override fun readSInt64(): Long {
        assertEnoughBytesLeft(Int64.byteSize)
        return Int64.fromBytes(
            data.readByte(), data.readByte(), data.readByte(), data.readByte(),
            data.readByte(), data.readByte(), data.readByte(), data.readByte(),
        )
    }

    /**
     * Both infinities map to Float infinities, and every other special code maps to NaN.
     */
    override fun readSFloatIEEE11073(): Float = readRawSFloatIEEE11073().toFloat()

    override fun readRawSFloatIEEE11073(): SFloatIEEE11073 {
        assertEnoughBytesLeft(SFloatIEEE11073.byteSize)
        return SFloatIEEE11073.fromBytes(data.readByte(), data.readByte())
    }

    override fun readFloatIEEE11073(): Float {
        assertEnoughBytesLeft(FloatIEEE11073.byteSize)
        return FloatIEEE11073.fromBytes(data.readByte(), data.readByte(), data.readByte(), data.readByte())
    }
}
