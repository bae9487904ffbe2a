/*
 * Open BinaryDataException subtype taking a message and an optional cause.
 */
package com.meldalio.binarydata

open class ClosedDuringReadException(message: String, cause: Throwable? = null) : BinaryDataException(message, cause)
