/*
 * Collects appended bytes in a growable array, where length counts the bytes written and data.size
 * is the capacity. Each add raises length first, so the setter can grow the storage before the
 * bytes are stored.
 */
package com.meldalio.binarydata

class BytesWriter : BinaryData {
    private var data: ByteArray
    override var length: Int = 0
        /**
         * Grows the storage before recording the new length, so the add methods can write directly
         * below it.
         */
        private set(newLength) {
            ensureCapacity(newLength)
            field = newLength
        }

    constructor(initialCapacity: Int) : super() {
        this.data = ByteArray(initialCapacity)
        this.length = 0
    }

    constructor() : this(DEFAULT_INITIAL_CAPACITY)
    constructor(initialData: ByteArray) : super() {
        // The caller's array is kept as storage; because length equals its size, the first
        // non-empty append copies it first.
        this.data = initialData
        this.length = initialData.size
    }

    /**
     * Returns a copy trimmed to length, without the spare capacity.
     */
    override val bytes: ByteArray get() = data.copyOfRange(0, this.length)

    fun addByte(b: Byte) {
        val originalLength = length
        length += 1
        data[originalLength] = b
    }

    fun addBytes(b: ByteArray) {
        val originalLength = length
        length += b.size
        b.copyInto(data, originalLength)
    }

    private fun ensureCapacity(minimumLength: Int) {
        if (minimumLength > data.size) {
            // Example: with capacity 20 and length 20, adding a byte asks for 21 and grows to 41.
            val newLength = minimumLength + DEFAULT_CAPACITY_INCREMENT
            data = data.copyOf(newLength)
        }
    }

    companion object {
        const val DEFAULT_INITIAL_CAPACITY = 20
        const val DEFAULT_CAPACITY_INCREMENT = 20
    }
}
