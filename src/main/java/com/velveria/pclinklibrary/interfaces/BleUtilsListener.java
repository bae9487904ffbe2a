package com.velveria.pclinklibrary.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * Told of each device a BLE scan finds, and of each one it no longer sees.
 */
public interface BleUtilsListener {
	void onScanned(BluetoothDevice device, int rssi);

	/**
	 * Called for a device seen earlier that the scan no longer reports.
	 */
	void onLost(BluetoothDevice device);
}
