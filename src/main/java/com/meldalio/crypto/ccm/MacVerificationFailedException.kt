/*
 * Raised by CounterWithCbcMac when the recalculated tag does not match.
 */
package com.meldalio.crypto.ccm

import com.meldalio.crypto.CryptoException

public class MacVerificationFailedException(
    message: String,
    cause: Throwable? = null,
) : CryptoException(message, cause)
