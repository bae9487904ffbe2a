package com.meldalio.bluecandy.core.gatt.internal

import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection
import java.lang.reflect.InvocationTargetException

/**
 * An interface which abstracts the GATT API for access to the remote GATT server.
 */
interface GattRemote {

    fun discoverServices()
    fun disconnect()
    fun close()

    /**
     * Besides BluetoothException, reflection exceptions can escape, so callers must handle all
     * three.
     */
    @Throws(BluetoothException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun refreshCache()

    /**
     * Builds the access object bound to the given connection.
     */
    fun getGattAccess(gattConnection: GattConnection): GattAccess
}
