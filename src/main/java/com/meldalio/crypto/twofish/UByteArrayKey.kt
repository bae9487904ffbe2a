/*
 * Wraps raw unsigned bytes as a Key, with size giving the byte count.
 */
package com.meldalio.crypto.twofish

import com.meldalio.crypto.Key

data class UByteArrayKey internal constructor(val bytes: UByteArray) : Key {
    val size: Int get() = bytes.size
}
