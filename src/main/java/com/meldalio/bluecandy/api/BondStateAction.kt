/*
 * Pairs a new bond state with the address of the device it concerns.
 */
package com.meldalio.bluecandy.api

data class BondStateAction(
  val bondStateState: BondState,
  val bluetoothAddress: String,
)
