package com.meldalio.crypto.securerandom

/**
 * A secure random number generator.
 */
interface SecureRandom {

    /**
     * Get a random [UByteArray] with exact [size].
     */
    fun nextUBytes(size: Int): UByteArray
}
