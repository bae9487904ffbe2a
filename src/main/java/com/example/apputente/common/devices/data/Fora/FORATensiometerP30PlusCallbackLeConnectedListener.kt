/*
 * Handles BLE connection callbacks from an AndroidBluetoothConnection for the
 * FORATensiometerP30Plus device. Each callback starts a new IO-dispatcher coroutine to run a
 * helper with the gatt, so the callback returns without waiting for that helper. Timeout and
 * disconnect look up the registered FORATENSIOMETER device in DevicesManager, change its status
 * and push it back by MAC address. Descriptor-write completion hands the gatt device to
 * connection.LeConnected.
 */
package com.example.apputente.common.devices.data.Fora

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.util.Log

import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FORATensiometerP30PlusCallbackLeConnectedListener(
    private val connection: AndroidBluetoothConnection) : AndroidBluetoothConnection.LeConnectedListener {

    override fun onConnectionTimeout() {
        CoroutineScope(Dispatchers.IO).launch {
            logConnectionTimeout()
        }

        // The as? cast gives null when no device of this type is registered or it has another
        // class, and then no status is changed.
        val device =
            DevicesManager.getInstance(Application()).getDeviceByType(WearableTypeEnum.FORATENSIOMETER)
                    as? FORATensiometerP30Plus
        if (device != null) {
            device.connectionStatus = ConnectionStatusEnum.PairedNotConnected
            DevicesManager.getInstance(Application()).updateConnectionStatus(
                device.macAddress,
                device.connectionStatus
            )
        }

    }

    override fun onConnectionStateChange_Disconnect(gatt: BluetoothGatt, status: Int, newState: Int) {
        try{
            CoroutineScope(Dispatchers.IO).launch {
                logDisconnected(gatt)
            }
            // Detaches this listener first, then closes the LE link and the connection.
            connection.setLeConnectedListener(null)
            connection.LeDisconnect()
            connection.disconnect()
            val device =
                DevicesManager.getInstance(Application()).getDeviceByType(WearableTypeEnum.FORATENSIOMETER)
                        as? FORATensiometerP30Plus

            if (device != null) {
                Log.i("DEVICESMANAGERFORA", device.connectionStatus.toString())
                // A device already in NotScannedNotConnected keeps that status rather than being
                // set to PairedNotConnected, but the update below is sent in both cases.
                if(device.connectionStatus != ConnectionStatusEnum.NotScannedNotConnected){
                    device.connectionStatus = ConnectionStatusEnum.PairedNotConnected
                }
                DevicesManager.getInstance(Application()).updateConnectionStatus(
                    device.macAddress,
                    device.connectionStatus
                )
            }
            return
        }
        catch(e: Exception){
            Log.e("FORATENSIOMETER", e.message.toString())
        }
    }

    override fun onDescriptorWrite_Complete(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            logDescriptorWriteComplete(gatt)
        }
        // The device is reported as connected only once the descriptor write has completed.
        connection.LeConnected(gatt.device)
    }

    override fun onBPMeasuring(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {

        CoroutineScope(Dispatchers.IO).launch {
            logBloodPressureMeasuring(gatt)
        }
    }

    override fun onCharacteristicChanged_Notify(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        CoroutineScope(Dispatchers.IO).launch {
            // Unlike the other helpers, this one also receives the connection.
            notifyCharacteristicChanged(gatt, connection)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        CoroutineScope(Dispatchers.IO).launch{
            logCharacteristicChanged(gatt)
        }
    }
}
