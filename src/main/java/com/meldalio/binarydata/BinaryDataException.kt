package com.meldalio.binarydata

/**
 * Base error of this package, e.g. for feeding a closed reader or a number SFLOAT cannot hold.
 */
open class BinaryDataException(message: String, cause: Throwable? = null) : Exception(message, cause)
