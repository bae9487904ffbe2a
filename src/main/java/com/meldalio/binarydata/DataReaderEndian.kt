package com.meldalio.binarydata

interface DataReaderEndian : DataReader {
    fun readUInt16(): UShort
    fun readUInt24(): UInt
    fun readUInt32(): UInt
    fun readUInt40(): ULong
    fun readUInt64(): ULong

    fun readSInt16(): Short
    fun readSInt32(): Int
    fun readSInt64(): Long

    fun readSFloatIEEE11073(): Float

    /**
     * Reads a raw SFloat (16-bit float) value, without converting it.
     * Use this when you don't want to read the value as a Float Number, but the raw 16-bit value.
     * (E.g.: NaN or other special cases might mean something else than Float.NaN - in this case it's important to read
     *  it as an SFloat).
     */
    fun readRawSFloatIEEE11073(): SFloatIEEE11073

    fun readFloatIEEE11073(): Float

    /**
     * Treats the 32 bits as an IEEE 754 bit pattern, so byte order comes from the implementing
     * readSInt32.
     */
    fun readFloat(): Float = Float.fromBits(readSInt32())
    /**
     * Same as readFloat, using the 64-bit pattern from readSInt64.
     */
    fun readDouble(): Double = Double.fromBits(readSInt64())
}
