package com.meldalio.lock

/**
 * A lock for multi-threaded access **without** being reentrant.
 *
 * Reentrant means that you can enter or use a lock multiple times without
 * any blocking while you are already using it on the same thread.
 * This behavior allows for deadlock scenarios in complex scenarios that
 * sometimes cannot be accounted for.
 *
 * This lock ensures that it cannot be used a second time on the same thread.
 * By doing that it will throw an exception whenever entered more than once
 * leading to the consumer to think about their right access patterns.
 * In effect this lock can be seen as providing order within potential deadlock
 * scenarios by forcing the user to check their access patterns.
 */
class NonReentrantLock {

    /**
     * Published because the public inline invoke reads and writes it from the caller's code.
     */
    @PublishedApi
    internal var isInvoking = false

    /**
     * Another thread waits on the monitor as usual; only a nested call on the thread that holds it
     * throws IllegalStateException.
     */
    inline operator fun <R> invoke(block: () -> R): R {

        return synchronized(this) {
            if (this.isInvoking) {
                throw IllegalStateException("Re-entering lock is not allowed!")
            }

            // Reset in finally, so a block that throws does not leave the lock marked as entered.
            this.isInvoking = true
            try {
                block()

            } finally {
                this.isInvoking = false
            }
        }
    }
}
