/*
 * Builds one independent DeviceAutoConnectManager per requested device. Each manager gets the
 * connection factory, timer factory, config set and dispatcher provider this factory holds. No
 * per-device state is kept here.
 */
package com.meldalio.bluecandy.core.gatt.deviceconnection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.TimerFactory
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceAutoConnectManagerFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionFactory

class DefaultDeviceAutoConnectManagerFactory(
    private val deviceConnectionFactory: DeviceConnectionFactory,
    private val timerFactory: TimerFactory,
    private val deviceConfigSet: DeviceConfigSet,
    private val dispatcherProvider: DispatcherProvider,
) : DeviceAutoConnectManagerFactory {

    /**
     * The argument order differs from this class's constructor: the config set comes before the
     * timer factory, matching DeviceAutoConnectManager's parameters.
     */
    override fun create(deviceInfo: BluetoothDeviceInfo): DeviceAutoConnectManager {
        return DeviceAutoConnectManager(
            deviceInfo,
            deviceConnectionFactory,
            deviceConfigSet,
            timerFactory,
            dispatcherProvider,
        )
    }
}
