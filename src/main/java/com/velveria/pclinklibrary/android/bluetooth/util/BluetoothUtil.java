package com.velveria.pclinklibrary.android.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the phone's Bluetooth adapter and the devices it knows.
 */
public class BluetoothUtil {

	/**
	 * Null on a device without Bluetooth; every helper here goes through it.
	 */
	public static BluetoothAdapter getBluetoothAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * The device with this address, bonded or only seen in a scan.
	 */
	public static BluetoothDevice getPairedDevice(String address) {
		return getBluetoothAdapter().getRemoteDevice(address);
	}

	public static List<BluetoothDevice> getPairedDevices() {
		// A copy of the bonded set as a list, so callers can index it.
		return new ArrayList<BluetoothDevice>(getBluetoothAdapter().getBondedDevices());
	}

	public static void turnOffBlutoothModule() {
		getBluetoothAdapter().disable();
	}

	public static void turnOnBlutoothModule() {
		getBluetoothAdapter().enable();
	}
}
