/*
 * Gives one scanning API over the BaseBleUtils subclasses. The constructor creates a BleUtilsV21,
 * and every method checks the wrapped object's type and forwards the call, casting to BleUtilsV21
 * or otherwise to BleUtilsLegacy.
 */
package com.velveria.pclinklibrary.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.velveria.pclinklibrary.interfaces.BleUtilsListener;

import java.util.List;

/**
 * Peripheral Utils
 * 
 */
public class BleUtils {

	/**
	 * Held as Object so that either subclass fits; each method decides by instanceof.
	 */
	private Object mUtils;
	public BleUtils (BluetoothAdapter _bluetoothAdapter, BleUtilsListener _bleUtilsListener) {
		mUtils = new BleUtilsV21(_bluetoothAdapter, _bleUtilsListener);
	}
	
	/**
	 * Only BleUtilsV21 has this step. It must run before scanLeDevice(true), which returns early
	 * while the scanner is unset.
	 */
	public void initScanner() {
		if (mUtils instanceof BleUtilsV21)
			((BleUtilsV21) mUtils).initScanner();
	}

	/**
	 * Passes a null activity, so the checker's handler is created on the calling thread, which
	 * therefore needs a Looper.
	 */
	public void scanLeDevice(final boolean enable){
		if (mUtils instanceof BleUtilsV21)
			((BleUtilsV21) mUtils).scanLeDevice(null, enable);
		else
			((BleUtilsLegacy) mUtils).scanLeDevice(null, enable);
	}
	
	public void scanLeDevice(final Activity _activity, final boolean enable){
		if (mUtils instanceof BleUtilsV21)
			((BleUtilsV21) mUtils).scanLeDevice(_activity, enable);
		else
			((BleUtilsLegacy) mUtils).scanLeDevice(_activity, enable);
	}
	
	public int indexOfDevices(List<BluetoothDevice> devices, BluetoothDevice device) {
		if (mUtils instanceof BleUtilsV21)
			return ((BleUtilsV21) mUtils).indexOfDevices(devices, device);
		else
			return ((BleUtilsLegacy) mUtils).indexOfDevices(devices, device);
	}

	public int indexOfPaired(List<BluetoothDevice> devices, BluetoothDevice device) {
		if (mUtils instanceof BleUtilsV21)
			return ((BleUtilsV21) mUtils).indexOfPaired(devices, device);
		else
			return ((BleUtilsLegacy) mUtils).indexOfPaired(devices, device);
	}
	
	/**
	 * Paired devices are left out of scan callbacks and lose any tracked entry when they are seen
	 * again.
	 */
	public void addPairedDevice(final BluetoothDevice _device) {
		if (mUtils instanceof BleUtilsV21)
			((BleUtilsV21) mUtils).addPairedDevice(_device);
		else
			((BleUtilsLegacy) mUtils).addPairedDevice(_device);
	}
	
	public void removePairedDevice(final BluetoothDevice _device) {
		if (mUtils instanceof BleUtilsV21)
			((BleUtilsV21) mUtils).removePairedDevice(_device);
		else
			((BleUtilsLegacy) mUtils).removePairedDevice(_device);
	}
	
	public void removeAllPairedDevice() {
		if (mUtils instanceof BleUtilsV21)
			((BleUtilsV21) mUtils).removeAllPairedDevice();
		else
			((BleUtilsLegacy) mUtils).removeAllPairedDevice();
	}
}
