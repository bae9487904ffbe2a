package com.meldalio.bluecandy.android.scanning

/**
 * Thrown when the BLE scan channel is congested.
 */
public open class ChannelCongestedException(message: String, cause: Throwable? = null) :
    Exception(message, cause)
