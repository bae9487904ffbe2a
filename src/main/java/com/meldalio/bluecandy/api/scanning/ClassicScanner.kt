/*
 * Contract for a suspending classic Bluetooth scan whose results arrive through a channel the
 * caller receives from.
 */
package com.meldalio.bluecandy.api.scanning

import com.meldalio.bluecandy.api.BluetoothException
import kotlinx.coroutines.channels.ReceiveChannel

interface ClassicScanner {

    @Throws(BluetoothException::class)
    suspend fun scan(): ReceiveChannel<ClassicScanResult>
}
