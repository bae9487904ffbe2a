/*
 * Encrypts and decrypts single blocks of blockSize bytes, the primitive CounterWithCbcMac chains.
 */
package com.meldalio.crypto

public interface BlockCipher {

    public fun encryptBlock(
        input: UByteArray,
    ): UByteArray

    public fun decryptBlock(
        input: UByteArray,
    ): UByteArray

    public val blockSize: Int
}
