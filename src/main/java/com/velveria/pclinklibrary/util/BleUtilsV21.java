/*
 * Feeds results from Android's BluetoothLeScanner into the shared tracking in BaseBleUtils.
 * initScanner must run first; it fetches the scanner and builds low-latency settings with an empty
 * filter list. scanLeDevice(true) starts the scan and the checker thread only when no thread
 * exists, and scanLeDevice(false) stops the scan and asks the thread to stop.
 */
package com.velveria.pclinklibrary.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.velveria.pclinklibrary.interfaces.BleUtilsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Peripheral Utils
 * 
 */
public class BleUtilsV21 extends BaseBleUtils {
	
	private BluetoothLeScanner mScanner;
	private ScanSettings mSettings;
	private List<ScanFilter> mFilters;
	/**
	 * Batch results are fed one at a time. A scan failure goes only to the superclass, and nothing
	 * is reported to the listener.
	 */
	private ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			postOnScanResult(result.getDevice(), result.getRssi());
		}
		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			super.onBatchScanResults(results);
			for (ScanResult sr : results) {
				postOnScanResult(sr.getDevice(), sr.getRssi());
			}
		}
		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
		}
	};
	
	public BleUtilsV21(BluetoothAdapter _bluetoothAdapter, BleUtilsListener _bleUtilsListener) {
		super(_bluetoothAdapter, _bleUtilsListener);
	}
	
	public void initScanner() {
		mScanner = mBluetoothAdapter.getBluetoothLeScanner();
		ScanSettings.Builder builder = new ScanSettings.Builder();
		builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
		mSettings = builder.build();
		mFilters = new ArrayList<> ();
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
		
		// With Bluetooth off, no scanner call is made, but a stop request still ends the checker
		// thread.
		if (!mBluetoothAdapter.isEnabled()) {
			if (!enable && mCheckDevThread != null) {
				mCheckDevThread.stop1();
			}
			return;
		}
		
		if (mScanner == null)
			return;
		
		if (enable) {
			// The thread field is cleared only when MSG_STOP is handled, after the thread's last
			// pass. An enable soon after a disable can still find it set and start nothing.
			if (mCheckDevThread == null) {
				mScanner.startScan(mFilters, mSettings, mScanCallback);
				mCheckDevThread = new checkDevThread();
				// With an activity, the handler is built on its UI thread, so lost-device
				// callbacks run there. That post may finish after start below, but the thread
				// first uses the handler only after its first 1 s sleep.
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
			mScanner.stopScan(mScanCallback);
			if (mCheckDevThread != null) {
				mCheckDevThread.stop1();
			}
		}
	}
}
