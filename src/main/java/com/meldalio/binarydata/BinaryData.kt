package com.meldalio.binarydata

interface BinaryData {
    val length: Int
    val bytes: ByteArray
    /**
     * asUByteArray wraps the same array without copying it.
     */
    val uBytes: UByteArray
        get() = bytes.asUByteArray()
}
