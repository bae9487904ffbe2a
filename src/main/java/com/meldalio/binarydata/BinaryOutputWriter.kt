package com.meldalio.binarydata

// A minimal implementation of `Output` or `OutputStream` that requires as little as possible.
interface BinaryOutputWriter {
    /**
     * Writes buffer[offset until offset + count]. Failures surface as BinaryDataException.
     */
    @Throws(BinaryDataException::class)
    fun write(
        buffer: ByteArray,
        offset: Int,
        count: Int,
    )

    @Throws(BinaryDataException::class)
    fun flush()
}
