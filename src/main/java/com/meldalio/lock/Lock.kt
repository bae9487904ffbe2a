package com.meldalio.lock

/**
 * A lock for multi-threaded access.
 *
 * Instances of this class are different from `synchronized` in so far
 * that you can dynamically create new locks instead of having to explicitly
 * provide a target for each synchronization.
 *
 * Use the described functionality **only** if you need access to a dynamically
 * generated instance like e.g. for a value class. In all other cases you can
 * simply synchronize on an instance of [Any] using `synchronized`.
 */
class Lock {

    /**
     * Inline, so the block may return from the caller; it runs while this instance's monitor is
     * held, and the same thread may enter again.
     */
    inline operator fun <R> invoke(block: () -> R): R {
        return synchronized(this) {
            block()
        }
    }
}
