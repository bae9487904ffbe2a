/*
 * Signals a powered-off adapter; it has a default message and never a cause.
 */
package com.meldalio.bluecandy.api

class BluetoothOffException(
  message: String = "Bluetooth is turned off."
) : BluetoothException(message)
