package com.velveria.pclinklibrary.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.velveria.pclinklibrary.interfaces.BleUtilsListener;

/**
 * Peripheral Utils
 * 
 */
public class BleUtilsLegacy extends BaseBleUtils {

	private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			// Every advertisement goes through postOnScanResult, which drops repeats within one
			// second.
			postOnScanResult(device, rssi);
		}
	};
	
	public BleUtilsLegacy(BluetoothAdapter _bluetoothAdapter, BleUtilsListener _bleUtilsListener) {
		super(_bluetoothAdapter, _bleUtilsListener);
	}
	
	/**
	 * Start or stop scanning for devices. If new device found, call onScanned(). If
	 * lost device found, call onLost().
	 * @param activity  if not launched by Activity, 'activity' should be null
	 * @param enable  true to start scanning, false to stop
	 */
	public void scanLeDevice(final Activity activity, final boolean enable) {
		if (mBluetoothAdapter == null)
			return;
		
		if (enable && !mBluetoothAdapter.isEnabled())
			return;
		
		if (enable) {
			// A start request is ignored while a check thread exists. With an activity, the
			// handler is created on the UI thread instead of the calling thread.
			if (mCheckDevThread == null) {
				mBluetoothAdapter.startLeScan(mScanCallback);
				mCheckDevThread = new checkDevThread();
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mCheckDevHandler = new checkDevHandler();
						}
					});
				} else {
					mCheckDevHandler = new checkDevHandler();
				}
				mCheckDevThread.start();
			}
		} else {
			// Stop scanning.
			if (mBluetoothAdapter.isEnabled())
				mBluetoothAdapter.stopLeScan(mScanCallback);
			// stop1 ends the thread only after its current sleep. MSG_STOP then clears the
			// references so scanning can start again.
			if (mCheckDevThread != null) {
				mCheckDevThread.stop1();
			}
		}
	}
	
}
