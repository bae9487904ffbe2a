/*
 * Decodes multi-byte integers and IEEE 11073 floats from a BytesReader, on top of BaseDataReader's
 * byte access. Each method first checks that enough bytes remain for the value, so a short input
 * throws before any byte is read. The bytes then go to the matching type's fromBytes. Kotlin
 * evaluates named arguments in the order they are written, so the first byte read goes to the
 * highest-numbered parameter and the last to byte0.
 */
package com.meldalio.binarydata

class DataReaderBigEndian(data: BytesReader) :
    BaseDataReader(data),
    DataReaderEndian {

    /**
     * Wraps the whole array, starting at position 0.
     */
    constructor(data: ByteArray) : this(BytesReader(data))

    /**
     * For input 0x12 0x34, byte1 receives 0x12 and byte0 receives 0x34.
     */
    override fun readUInt16(): UShort {
        assertEnoughBytesLeft(UInt16.byteSize)
        return UInt16.fromBytes(
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    /**
     * Reads three bytes, with the result widened to UInt because no 24-bit Kotlin type exists.
     */
    override fun readUInt24(): UInt {
        assertEnoughBytesLeft(UInt24.byteSize)
        return UInt24.fromBytes(
            byte2 = data.readByte(),
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    override fun readUInt32(): UInt {
        assertEnoughBytesLeft(UInt32.byteSize)
        return UInt32.fromBytes(
            byte3 = data.readByte(),
            byte2 = data.readByte(),
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    /**
     * Reads five bytes, with the result widened to ULong.
     */
    override fun readUInt40(): ULong {
        assertEnoughBytesLeft(UInt40.byteSize)
        return UInt40.fromBytes(
            byte4 = data.readByte(),
            byte3 = data.readByte(),
            byte2 = data.readByte(),
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    override fun readUInt64(): ULong {
        assertEnoughBytesLeft(UInt64.byteSize)
        return UInt64.fromBytes(
            byte7 = data.readByte(),
            byte6 = data.readByte(),
            byte5 = data.readByte(),
            byte4 = data.readByte(),
            byte3 = data.readByte(),
            byte2 = data.readByte(),
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    override fun readSInt16(): Short {
        assertEnoughBytesLeft(Int16.byteSize)
        return Int16.fromBytes(
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    /**
     * The readFloat and readDouble defaults reinterpret this method's and readSInt64's bits, so
     * they follow the same byte order.
     */
    override fun readSInt32(): Int {
        assertEnoughBytesLeft(Int32.byteSize)
        return Int32.fromBytes(
            byte3 = data.readByte(),
            byte2 = data.readByte(),
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    override fun readSInt64(): Long {
        assertEnoughBytesLeft(Int64.byteSize)
        return Int64.fromBytes(
            byte7 = data.readByte(),
            byte6 = data.readByte(),
            byte5 = data.readByte(),
            byte4 = data.readByte(),
            byte3 = data.readByte(),
            byte2 = data.readByte(),
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    /**
     * Decodes the same two bytes as readRawSFloatIEEE11073, then converts the result with toFloat.
     */
    override fun readSFloatIEEE11073(): Float {
        assertEnoughBytesLeft(SFloatIEEE11073.byteSize)
        return SFloatIEEE11073.fromBytes(
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        ).toFloat()
    }

    override fun readRawSFloatIEEE11073(): SFloatIEEE11073 {
        assertEnoughBytesLeft(SFloatIEEE11073.byteSize)
        return SFloatIEEE11073.fromBytes(
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }

    /**
     * Reads four bytes, the first bound to byte3, and returns fromBytes' Float directly.
     */
    override fun readFloatIEEE11073(): Float {
        assertEnoughBytesLeft(FloatIEEE11073.byteSize)
        return FloatIEEE11073.fromBytes(
            byte3 = data.readByte(),
            byte2 = data.readByte(),
            byte1 = data.readByte(),
            byte0 = data.readByte(),
        )
    }
}
