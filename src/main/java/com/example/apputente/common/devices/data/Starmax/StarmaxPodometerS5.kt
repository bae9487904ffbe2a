package com.example.apputente.common.devices.data.Starmax

import android.bluetooth.BluetoothGatt
import androidx.compose.runtime.mutableStateOf
import com.clj.fastble.data.BleDevice
import java.lang.ref.SoftReference

/**
 * Compose state lets readers recompose on change; SoftReference lets the GC reclaim the device
 * under memory pressure.
 */
private val bleDeviceState = mutableStateOf<SoftReference<BleDevice>?>(null)

private val bleGattState = mutableStateOf<SoftReference<BluetoothGatt>?>(null)

var bleDevice: SoftReference<BleDevice>?
    get() = bleDeviceState.value
    /**
     * Only this module may replace the reference.
     */
    internal set(value) {
        bleDeviceState.value = value
    }

var bleGatt: SoftReference<BluetoothGatt>?
    get() = bleGattState.value
    internal set(value) {
        bleGattState.value = value
    }
