/*
 * Performs CCM authenticated encryption over a 16-byte block cipher with a 13-byte nonce, 2-byte
 * length fields and an 8-byte tag. Encryption first computes a CBC-MAC over a header block, any
 * associated data and the plaintext, then encrypt applies counter mode and masks the tag with the
 * counter-zero keystream block. Decryption reuses encrypt to undo both masks, then recomputes the
 * tag over the recovered plaintext and compares.
 */
package com.meldalio.crypto.ccm

import com.meldalio.binarydata.getUbyte0
import com.meldalio.binarydata.getUbyte1
import com.meldalio.binarydata.plus
import com.meldalio.binarydata.safeToUInt16
import com.meldalio.crypto.AuthenticatingMode
import com.meldalio.crypto.BlockCipher

@SuppressWarnings("MagicNumber")
public class CounterWithCbcMac(private val cipher: BlockCipher) : AuthenticatingMode {

    override val macLength: Int
        get() = M

    /**
     * Counter bytes are written at indexes 14 and 15 and the MAC loop steps in fixed 16-byte
     * rounds, so any other block size would break the layout.
     */
    init {
        require(cipher.blockSize == BLOCK_SIZE) {
            "Cipher block size != $BLOCK_SIZE: ${cipher.blockSize}"
        }
    }

    override fun authenticateAndEncrypt(
        nonce: UByteArray,
        additionalAuthenticatedData: UByteArray,
        message: UByteArray,
    ): UByteArray {
        verifyNonceSize(nonce)
        verifyAdditionalAuthenticatedDataSize(additionalAuthenticatedData)
        require(message.size <= MAX_L_M) {
            "Illegal message size: ${message.size}"
        }

        val mac = authenticate(nonce, additionalAuthenticatedData, message);
        return encrypt(nonce, message, mac)
    }

    @Throws(MacVerificationFailedException::class)
    override fun decryptAndVerify(
        nonce: UByteArray,
        additionalAuthenticatedData: UByteArray,
        messageAndMac: UByteArray,
    ): UByteArray {
        verifyNonceSize(nonce)
        verifyAdditionalAuthenticatedDataSize(additionalAuthenticatedData)
        // Even an empty message carries the 8-byte tag, so input shorter than M cannot be split.
        require(messageAndMac.size <= MAX_L_M + M && messageAndMac.size >= M) {
            "Illegal messageAndMac size: ${messageAndMac.size}"
        }

        val encryptedMessage = messageAndMac.copyOfRange(0, messageAndMac.size - M)
        val encryptedMac = messageAndMac.copyOfRange(messageAndMac.size - M, messageAndMac.size)
        // Counter mode is its own inverse, so encrypt turns ciphertext back into plaintext and
        // unmasks the tag with the same counter-zero block.
        val message = encrypt(nonce, encryptedMessage, encryptedMac)

        val decryptedMessage = message.copyOfRange(0, message.size - M)
        val decryptedMac = message.copyOfRange(message.size - M, message.size)
        val recalculatedMac = authenticate(nonce, additionalAuthenticatedData, decryptedMessage)

        if (!decryptedMac.contentEquals(recalculatedMac))
            throw MacVerificationFailedException("decryptedMac != recalculatedMac")

        return decryptedMessage
    }

    @SuppressWarnings("MagicNumber")
    private fun verifyNonceSize(nonce: UByteArray) {
        require(nonce.size == L_N) {
            "Illegal nonce size: ${nonce.size}"
        }
    }

    @SuppressWarnings("MagicNumber")
    private fun verifyAdditionalAuthenticatedDataSize(additionalAuthenticatedData: UByteArray) {
        require(additionalAuthenticatedData.size <= MAX_L_A) {
            "Illegal additionalAuthenticatedData size ${additionalAuthenticatedData.size}"
        }
    }

    /**
     * The first block is the flags byte, 13 nonce bytes and the big-endian message length, exactly
     * 1 + 13 + 2 = 16 bytes; encrypting it starts the CBC chain.
     */
    private fun authenticate(nonce: UByteArray, additionalAuthenticatedData: UByteArray, message: UByteArray): UByteArray {
        // B0 flags: M' = 3 (8-byte MAC), L' = 1 (2-byte length), plus the Adata bit when AAD is present
        var block = cipher.encryptBlock(
            ubyteArrayOf(if (additionalAuthenticatedData.isEmpty()) 0x19u else 0x59u)
                    + nonce
                    + safeToUInt16(message.size).let { ubyteArrayOf(it.getUbyte1(), it.getUbyte0()) }
        )

        // Associated data gets its own 2-byte length prefix and is chained on its own, so its zero
        // padding ends before the message starts a fresh block.
        if (additionalAuthenticatedData.isNotEmpty()) {
            block = authenticateArray(block, safeToUInt16(additionalAuthenticatedData.size).let {
                ubyteArrayOf(it.getUbyte1(), it.getUbyte0())
            } + additionalAuthenticatedData)
        }

        block = authenticateArray(block, message).copyOfRange(0, 8)
        return block
    }

    /**
     * Each round XORs up to 16 data bytes into the running block, padding with zeros, then
     * encrypts it; 20 bytes take two rounds, the second with 4 data bytes and 12 zeros. Empty data
     * returns the input block unchanged.
     */
    private fun authenticateArray(previousBlock: UByteArray, data: UByteArray): UByteArray {
        var block = previousBlock.copyOf()
        var i = 0
        while (i < data.size) {
            for (j in 0..15) {
                block[j] = block[j] xor if (i < data.size) data[i++] else 0U
            }
            block = cipher.encryptBlock(block)
        }
        return block
    }

    private fun encrypt(nonce: UByteArray, message: UByteArray, mac: UByteArray): UByteArray {
        val result = UByteArray(message.size + M)

        var counter: UShort = 1U
        // Flags byte, nonce, then a 2-byte big-endian counter that stays zero for the block that
        // masks the tag.
        val initialBlock = ubyteArrayOf(0x01U) + nonce + ubyteArrayOf(0x00U, 0x00U)
        val counterBlock = initialBlock.copyOf()
        var resultCounter = 0

        val encryptedMac = cipher.encryptBlock(initialBlock)

        var i = 0
        // A 20-byte message uses counters 1 and 2, taking 16 then 4 keystream bytes; at the
        // 65535-byte limit the last counter used is 4096, well inside a UShort.
        while (i < message.size) {
            counterBlock[14] = counter.getUbyte1()
            counterBlock[15] = counter.getUbyte0()
            val keyStream = cipher.encryptBlock(counterBlock)
            var j = 0
            while (j < BLOCK_SIZE && i < message.size) {
                result[resultCounter++] = message[i] xor keyStream[j]
                j++
                i++
            }
            counter++
        }

        for (k in 0 until M) {
            result[resultCounter++] = encryptedMac[k] xor mac[k]
        }

        return result
    }

    companion object {
        private const val BLOCK_SIZE = 16
        private const val MAX_L_M = 65535
        private const val MAX_L_A = 65279
        private const val L = 2
        private const val L_N = BLOCK_SIZE - 1 - L
        private const val M = 8
    }
}
