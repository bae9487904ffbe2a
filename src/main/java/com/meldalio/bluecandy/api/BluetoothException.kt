/*
 * Base for the Bluetooth failures here, with a message and an optional cause.
 */
package com.meldalio.bluecandy.api

open class BluetoothException(
  message: String,
  throwable: Throwable? = null
) : Exception(message, throwable)
