/*
 * Runs a platform Bluetooth LE scan whose results arrive through a pending intent instead of a
 * callback. Starting always stops any earlier scan first, converts the library filters to platform
 * filters, and starts only when at least one filter exists. Both start and stop go through
 * getScanner, so both throw when Bluetooth is not on.
 */
package com.meldalio.bluecandy.android.scanning

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.bluecandy.android.PendingIntentFactory
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BluetoothOffException
import com.meldalio.bluecandy.api.scanning.BackgroundLeScanner
import com.meldalio.bluecandy.api.scanning.LeScanFilter
import java.util.UUID

internal class AndroidBackgroundLeScanner(
    private val bluetoothProvider: BluetoothProvider,
    private val pendingIntentFactory: PendingIntentFactory,
) : BackgroundLeScanner {

    @Throws(BluetoothException::class)
    override fun startBackgroundScan(filters: List<LeScanFilter>, settings: BackgroundLeScanner.Settings) {
        // Clears any running scan, so a new call replaces the old one; this throws
        // BluetoothOffException before anything starts if the adapter is off.
        stopBackgroundScan()

        val androidFilters = convertFilters(filters)
        // An empty filter list means the call only stops scanning.
        if (androidFilters.isNotEmpty()) {
            getScanner().startScan(androidFilters, settings.toAndroidSettings(), pendingIntentFactory.createPendingIntent())
        }
    }

    @Throws(BluetoothException::class)
    override fun stopBackgroundScan() {
        getScanner().stopScan(pendingIntentFactory.createPendingIntent())
    }

    @Throws(BluetoothException::class)
    private fun getScanner(): BluetoothLeScanner {
        val adapter = bluetoothProvider.adapter
        // Any state other than STATE_ON, including turning on or off, counts as off.
        if (adapter.state != BluetoothAdapter.STATE_ON) {
            throw BluetoothOffException()
        }
        return adapter.bluetoothLeScanner ?: throw BluetoothException("adapter.bluetoothLeScanner is null")
    }

    private fun convertFilters(filters: List<LeScanFilter>): List<ScanFilter> {
        return filters.map { filter ->
            android.bluetooth.le.ScanFilter.Builder().apply {
                // An empty string leaves that field unfiltered; a malformed UUID makes
                // UUID.fromString throw IllegalArgumentException.
                if (filter.serviceUuid.isNotEmpty()) {
                    setServiceUuid(ParcelUuid(UUID.fromString(filter.serviceUuid)))
                }
                if (filter.deviceAddress.isNotEmpty()) {
                    setDeviceAddress(filter.deviceAddress)
                }
                if (filter.deviceName.isNotEmpty()) {
                    setDeviceName(filter.deviceName)
                }
            }.build()
        }
    }
}
