/*
 * Declares authenticated encryption using a nonce and associated data, where decryptAndVerify
 * takes ciphertext followed by a macLength-byte tag and declares MacVerificationFailedException
 * for a rejected tag.
 */
package com.meldalio.crypto

import com.meldalio.crypto.ccm.MacVerificationFailedException

public interface AuthenticatingMode {

    public fun authenticateAndEncrypt(
        nonce: UByteArray,
        additionalAuthenticatedData: UByteArray,
        message: UByteArray,
    ): UByteArray

    @Throws(MacVerificationFailedException::class)
    public fun decryptAndVerify(
        nonce: UByteArray,
        additionalAuthenticatedData: UByteArray,
        messageAndMac: UByteArray,
    ): UByteArray

    public val macLength: Int
}
