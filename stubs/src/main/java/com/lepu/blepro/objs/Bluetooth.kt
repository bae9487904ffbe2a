// Stand-in for the Lepu BlePro SDK's Bluetooth: a device the scan found, with the model its name tells.
package com.lepu.blepro.objs

import android.bluetooth.BluetoothDevice

data class Bluetooth(val model: Int, val name: String?, val device: BluetoothDevice?, val macAddr: String?)
