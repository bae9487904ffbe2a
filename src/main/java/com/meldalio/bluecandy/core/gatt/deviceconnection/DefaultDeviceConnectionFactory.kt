/*
 * Creates a new DeviceConnection for each device info. It wires in the adapter, GATT connection
 * factory, config set, data converter factory and dispatcher provider that this factory holds.
 * Nothing is cached, so two calls for the same device give two separate connections.
 */
package com.meldalio.bluecandy.core.gatt.deviceconnection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.api.BluetoothAdapter
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionFactory
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnectionFactory

class DefaultDeviceConnectionFactory(
    private val bluetoothAdapter: BluetoothAdapter,
    private val gattConnectionFactory: GattConnectionFactory,
    private val deviceConfigSet: DeviceConfigSet,
    private val dataConverterFactory: DataConverterFactory,
    private val dispatcherProvider: DispatcherProvider,
) : DeviceConnectionFactory {

    /**
     * The result is the concrete DeviceConnection, which DeviceAutoConnectManager relies on when
     * it casts what the factory returns.
     */
    override fun create(deviceInfo: BluetoothDeviceInfo): DeviceConnection {
        return DeviceConnection(
            bluetoothAdapter,
            deviceInfo,
            gattConnectionFactory,
            deviceConfigSet,
            dataConverterFactory,
            dispatcherProvider,
        )
    }
}
