/*
 * Describes one remote device reached over LE GATT or classic RFCOMM sockets, plus its bonding.
 * Each connection path returns its own access object.
 */
package com.meldalio.bluecandy.api

import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.socket.BluetoothSocketConnection
import java.io.IOException
import java.util.UUID

interface BluetoothDevice {
  val name: String?
  val address: String

  /**
   * Connect GATT.
   */
  suspend fun connectGatt(autoConnect: Boolean = true): GattAccess

  val bondState: BondState
  /**
   * LE and classic bonding are separate calls, and only the classic call declares
   * BluetoothException.
   */
  suspend fun createBondLe()
  @Throws(BluetoothException::class)
  suspend fun createBondClassic()
  suspend fun removeBond()

  /**
   * Connect to the device using RFCOMM.
   */
  @Throws(BluetoothException::class, IOException::class)
  fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocketConnection
}
