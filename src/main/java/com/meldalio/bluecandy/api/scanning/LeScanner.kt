/*
 * Contract for an LE scan whose results arrive as a Flow; BluetoothException is declared for Java
 * callers.
 */
package com.meldalio.bluecandy.api.scanning

import com.meldalio.bluecandy.api.BluetoothException
import kotlinx.coroutines.flow.Flow

interface LeScanner {

    @Throws(BluetoothException::class)
    fun scan(): Flow<LeScanResult>
}
