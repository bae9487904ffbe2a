/*
 * Base exception for crypto failures, carrying a message and an optional cause.
 */
package com.meldalio.crypto

public open class CryptoException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
