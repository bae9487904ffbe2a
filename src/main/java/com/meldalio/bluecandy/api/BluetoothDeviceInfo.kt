/*
 * Serializable pair of a device's type id and address, versioned by serialVersionUID.
 */
package com.meldalio.bluecandy.api

import java.io.Serializable

data class BluetoothDeviceInfo(
  val typeId: String,
  val address: BluetoothAddress,
) : Serializable {

  companion object {
    const val serialVersionUID = 1L
  }
}
