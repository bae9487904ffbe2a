package com.meldalio.binarydata

import com.meldalio.async.coroutine.AwaitableCondition

/**
 * A [BinaryInputReader] whose bytes are fed in by a producer (e.g. a socket thread). Reads suspend
 * until enough bytes were fed or the reader was closed.
 */
class FeedableInputReader : BinaryInputReader {

    private val condition = AwaitableCondition()
    private var buffer = ByteArray(0)
    private var isClosed = false
    private var closeCause: Throwable? = null

    override val available: Int
        @Synchronized get() = buffer.size

    override val isAtEnd: Boolean
        @Synchronized get() = isClosed && buffer.isEmpty()

    fun feed(data: ByteArray) {
        synchronized(this) {
            if (isClosed) throw BinaryDataException("Cannot feed a closed reader.")
            buffer += data
        }
        // Waiting reads are woken after the lock is released, and each one re-checks the buffer
        // under the lock.
        condition.evaluateAwaiters()
    }

    fun close(cause: Throwable? = null) {
        synchronized(this) {
            // A second close does nothing and keeps the first cause.
            if (isClosed) return
            isClosed = true
            closeCause = cause
        }
        condition.evaluateAwaiters()
    }

    /**
     * Waits until [length] bytes are buffered, or the reader is closed; returns how many bytes can
     * be taken (at most [length]).
     */
    private suspend fun awaitBytes(length: Int, exactly: Boolean): Int {
        require(length >= 0) { "length must be ≥ 0: $length" }
        val count = condition.await {
            synchronized(this) {
                when {
                    // A length of 0 is met at once, even on a closed reader.
                    buffer.size >= length -> AwaitableCondition.Evaluation.Fulfilled(length)
                    // Non-exact reads take whatever is buffered once anything arrives, without
                    // waiting for the full length.
                    !exactly && buffer.isNotEmpty() -> AwaitableCondition.Evaluation.Fulfilled(buffer.size)
                    // Bytes already buffered still satisfy reads after close, so -1 only marks a
                    // read that can never be met.
                    isClosed -> AwaitableCondition.Evaluation.Fulfilled(-1)
                    else -> AwaitableCondition.Evaluation.NotFulfilled()
                }
            }
        }
        if (count < 0) {
            throw ClosedDuringReadException("Reader was closed before $length bytes were available.", closeCause)
        }
        return count
    }

    @Synchronized
    private fun take(count: Int, remove: Boolean): ByteArray {
        // Bytes are copied, not shared, and each removal copies the rest of the buffer.
        val result = buffer.copyOfRange(0, count)
        if (remove) buffer = buffer.copyOfRange(count, buffer.size)
        return result
    }

    override suspend fun skip(length: Int) {
        // Waits until all length bytes arrive, or fails if the reader closes first.
        take(awaitBytes(length, exactly = true), remove = true)
    }

    override suspend fun read(maxLength: Int): ByteArray = take(awaitBytes(maxLength, exactly = false), remove = true)

    override suspend fun readExactly(length: Int): ByteArray = take(awaitBytes(length, exactly = true), remove = true)

    /**
     * Peeked bytes stay buffered, so the next read returns them again.
     */
    override suspend fun peek(maxLength: Int): ByteArray = take(awaitBytes(maxLength, exactly = false), remove = false)

    override suspend fun peekExactly(length: Int): ByteArray = take(awaitBytes(length, exactly = true), remove = false)
}
