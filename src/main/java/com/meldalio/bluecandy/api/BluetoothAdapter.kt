/*
 * Covers what a caller needs before working with single devices: looking devices up by address,
 * accepting RFCOMM clients, watching bond events, and checking permissions and power.
 */
package com.meldalio.bluecandy.api

import com.meldalio.bluecandy.api.socket.BluetoothServerSocket
import java.util.UUID
import kotlin.Result
import kotlinx.coroutines.flow.Flow

/**
 * Abstract representation of a device's Bluetooth interface.
 */
interface BluetoothAdapter {
  fun getBluetoothDevice(address: String): BluetoothDevice
  @Throws(BluetoothException::class)
  fun listenUsingRfcommWithServiceRecord(name: String, uuid: UUID): BluetoothServerSocket

  /**
   * Each emission is either a bond change or the failure raised while receiving it.
   */
  val bondStateActions: Flow<Result<BondStateAction>>

  val isAllowedToAdvertise: Boolean
  val isAllowedToConnect: Boolean
  val isAllowedToScan: Boolean

  val isEnabled: Boolean
  @Throws(BluetoothException::class)
  fun enable()

  /**
   * Reading the name may give null, and setting it may throw BluetoothException.
   */
  @set:Throws(BluetoothException::class)
  var name: String?
  val bondedDevices: Set<BluetoothDevice>
}
