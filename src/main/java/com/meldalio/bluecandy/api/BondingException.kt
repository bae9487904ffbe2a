/*
 * Bluetooth failure specific to bonding; it is open so further bonding errors can extend it.
 */
package com.meldalio.bluecandy.api

open class BondingException(
  message: String,
  throwable: Throwable? = null,
) : BluetoothException(message, throwable)
