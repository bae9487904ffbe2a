package com.meldalio.bluecandy.android

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.meldalio.bluecandy.android.gatt.BluetoothGattFactory
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BluetoothOffException
import javax.inject.Inject

/**
 * Bluetooth provider
 *
 * Provides the android [BluetoothAdapter] and [BluetoothManager]
 *
 * If none is available, the provider throws a [BluetoothException]
 */
class BluetoothProvider @Inject constructor(
    val context: Context,
    val gattFactory: BluetoothGattFactory
) {

    /**
     * True iff a call to [adapter] does not throw an error
     */
    val hasBluetoothAdapter: Boolean
        get() = adapterOrNull != null

    /**
     * The Android adapter
     *
     * @throws BluetoothException if there is no android Bluetooth adapter
     */
    val adapter: BluetoothAdapter
        get() {
            // A missing adapter becomes a BluetoothException here. hasBluetoothAdapter reports the
            // same case without throwing.
            return adapterOrNull ?: throw BluetoothException("Android bluetooth adapter is null")
        }

    /**
     * Read anew on every access and never cached, so each caller sees the adapter's current
     * availability.
     */
    private val adapterOrNull: BluetoothAdapter?
        get() {
            return BluetoothAdapter.getDefaultAdapter()
        }

    /**
     * The Android manager
     *
     * @throws BluetoothException if there is no android Bluetooth manager
     */
    val manager: BluetoothManager
        get() {
            // The as? cast turns a missing service, or one of another type, into null. That null
            // then becomes a BluetoothException.
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            return manager ?: throw BluetoothException("Android bluetooth manager is null")
        }

    /**
     * Checks the adapter first, so a device without one gives false instead of throwing.
     */
    val isBluetoothEnabled: Boolean
        get() = hasBluetoothAdapter && adapter.isEnabled

    /**
     * True, if the app has the necessary permissions to scan for BLE devices
     */
    val isAllowedToScan: Boolean
        get() {
            // From Android 12 (S) only BLUETOOTH_SCAN is needed. Earlier versions need
            // BLUETOOTH_ADMIN plus both location permissions.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkPermissions(Manifest.permission.BLUETOOTH_SCAN)
            } else {
                checkPermissions(
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        }

    /**
     * True, if the app has the necessary permissions to connect to a BLE device
     */
    val isAllowedToConnect: Boolean
        get() {
            // From Android 12 (S) connecting needs BLUETOOTH_CONNECT. Before that it needs the
            // BLUETOOTH permission.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkPermissions(Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                checkPermissions(Manifest.permission.BLUETOOTH)
            }
        }

    /**
     * True, if the app has the necessary permissions to start a BLE advertisement
     */
    val isAllowedToAdvertise: Boolean
        get() {
            // From Android 12 (S) advertising needs BLUETOOTH_ADVERTISE. Before that it needs
            // BLUETOOTH_ADMIN.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
            } else {
                checkPermissions(Manifest.permission.BLUETOOTH_ADMIN)
            }
        }

    /**
     * True only if every listed permission is granted. It stops at the first denied one, and an
     * empty list gives true.
     */
    fun checkPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Asserts that the app may connect to Bluetooth devices.
     *
     * @throws BluetoothException If the connect permission is not granted.
     */
    @Throws(BluetoothException::class)
    fun assertCanConnect() {
        if (!isAllowedToConnect) {
            throw BluetoothException("Missing permission to connect to Bluetooth devices")
        }
    }

    /**
     * Throws BluetoothException when there is no adapter. Otherwise it returns the adapter's
     * enable() result.
     */
    fun enableBluetooth(): Boolean =
        adapter.enable()

    /**
     * Gets a corresponding Android device from the bluecandy device.
     *
     * @param bluecandyDevice the bluecandy device to map to
     * @return the corresponding Android device
     *
     */
    fun getAndroidDevice(bluecandyDevice: com.meldalio.bluecandy.api.BluetoothDevice): BluetoothDevice {
        // Throws BluetoothException without an adapter. The address is passed unchanged to
        // getRemoteDevice.
        return adapter.getRemoteDevice(bluecandyDevice.address)
    }

    /**
     * Asserts whether Bluetooth is enabled and throws a BluetoothOffException otherwise.
     *
     * @throws BluetoothOffException If Bluetooth is not enabled.
     */
    @Throws(BluetoothOffException::class)
    fun assertBluetoothEnabled() {
        // With no adapter this throws BluetoothException rather than BluetoothOffException.
        if (!adapter.isEnabled) {
            throw BluetoothOffException()
        }
    }

}
