package com.meldalio.crypto.crc

import com.meldalio.crypto.CryptoException

public class CrcVerificationFailedException(
    message: String,
    cause: Throwable? = null,
) : CryptoException(message, cause)

/**
 * CRC-CCITT (polynomial x^16 + x^12 + x^5 + 1, seed 0xFFFF), the bits of each byte taken least
 * significant first as Bluetooth sends them.
 */
fun UByteArray.crc16(): UShort {
    var crc = 0xFFFF
    for (byte in this) {
        // Reflected form: bits leave at the least significant end, and 0x8408 is 0x1021 with its
        // 16 bits reversed.
        crc = crc xor byte.toInt()
        repeat(8) {
            crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8408 else crc ushr 1
        }
    }
    /**
     * There is no final xor. The register never exceeds 16 bits, so toUShort loses nothing. An
     * empty array gives 0xFFFF.
     */
    return crc.toUShort()
}

@Throws(CrcVerificationFailedException::class)
fun verifyCrc16(bytes: UByteArray, crc: UShort) {
    val calculatedCrc = bytes.crc16()
    if (calculatedCrc != crc) {
        throw CrcVerificationFailedException("crc16 mismatch: calculated=$calculatedCrc, received=$crc")
    }
}
