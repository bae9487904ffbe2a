/*
 * Tracks BLE devices reported by a scanner and tells a BleUtilsListener when each is first seen,
 * seen again, or lost. Subclasses pass every scan result to postOnScanResult, which skips paired
 * devices, adds unknown ones and refreshes a known one at most once per second. A checkDevThread
 * wakes every second and posts MSG_LOST for entries unseen for 3 seconds or more; checkDevHandler
 * then removes the entry and calls onLost on its Looper thread. postOnScanResult and the handler
 * both pause the thread while they change mScanDevices, and results are dropped while no thread
 * exists.
 */
package com.velveria.pclinklibrary.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velveria.pclinklibrary.interfaces.BleUtilsListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseBleUtils {
	protected static final long SCAN_PERIOD = 10*1000; // 10 sec

	protected BluetoothAdapter mBluetoothAdapter;
	/**
	 * Background checker. stop1 ends it, and on exit it posts MSG_STOP so the handler clears both
	 * references.
	 */
	protected class checkDevThread extends Thread {
		private boolean stop;
		private boolean mPaused;
	    private Object mPauseLock = new Object();

		public checkDevThread() {
		}

		/**
		 * run holds mPauseLock for a whole pass over mScanDevices, so this blocks until any pass
		 * in progress ends. The flag then keeps run waiting before its next pass until onResume.
		 */
		public void onPause()
	    {
	        synchronized (mPauseLock) {
	            mPaused = true;
	        }
	    }
		
		public void onResume()
	    {
	        synchronized (mPauseLock) {
	            mPaused = false;
	            mPauseLock.notifyAll();
	        }
	    }
		
		/**
		 * Sets the stop flag and wakes a paused thread so it can leave its wait. The loop then
		 * exits at its next check.
		 */
		public void stop1(){
			stop = true;
			if (mPaused) {
				onResume();
			}
		}

		@Override
		public void run() {
			super.run();
			while (!stop) {				
				try {
					Thread.sleep(1000);
					synchronized (mPauseLock) {
		                while (mPaused) {
		                    mPauseLock.wait();
		                }
		            
						Calendar c = Calendar.getInstance();
						for (int i = 0; i < mScanDevices.size(); i++) {
							scanDevice device = mScanDevices.get(i);
							// A device counts as lost once its last sighting is 3 whole seconds
							// old. For example, seen at 10.0 s and checked at 13.2 s gives 3200 ms
							// / 1000 = 3, so MSG_LOST is posted. The processing flag keeps it from
							// being posted again on later passes before the handler removes it.
							if (calculateDefferenceInSeconds(c.getTimeInMillis(), device.date.getTime()) >= 3) {
								if (!device.processing) {
									device.processing = true;
									mScanDevices.set(i, device);
									Message msg = new Message();
									msg.what = MSG_LOST;
									Bundle data = new Bundle();
									data.putString(BUNDLE_DEV_ADDRESS, device.device.getAddress());
									msg.setData(data);
									mCheckDevHandler.sendMessage(msg);
								}
							}
						}
					}
				} catch (InterruptedException e) {
				}
			}
			// Sent once after the loop ends, so the handler clears the thread and handler fields
			// and a new scan can create them again.
			Message msg = new Message();
			msg.what = MSG_STOP;
			mCheckDevHandler.sendMessage(msg);
		}
	}
	
	protected class checkDevHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			synchronized (mScanDevices) {
			switch (msg.what) {
			case MSG_LOST: 
				mCheckDevThread.onPause();
				// The entry is looked up again by address because the list may have changed after
				// posting. If the entry is gone, nothing is reported.
				String data = msg.getData().getString(BUNDLE_DEV_ADDRESS);
				if (!TextUtils.isEmpty(data)) {
					int index = indexOfBluetoothDevices(mScanDevices, data);
					if (index != -1) {
						if (index < mScanDevices.size()) {
							BluetoothDevice device = mScanDevices.get(index).device;
							mScanDevices.remove(index);
							mHandler.onLost(device);
						}
					}
				}
				mCheckDevThread.onResume();
				break;
				
			case MSG_STOP:
				mCheckDevThread = null;
				mCheckDevHandler = null;
				break;
			}
			}
		}
	}

	
	protected checkDevThread mCheckDevThread;
	protected checkDevHandler mCheckDevHandler;
	/**
	 * Devices in this list never get onScanned.
	 */
	private List<BluetoothDevice> mPairedDevices;
	private List<scanDevice> mScanDevices;
	
	private BleUtilsListener mHandler;
	private final int MSG_LOST = 0;
	private final int MSG_STOP = 1;
	private final String BUNDLE_DEV_ADDRESS = "BUNDLE_DEV_ADDRESS";

	public BaseBleUtils(BluetoothAdapter _bluetoothAdapter, BleUtilsListener _bleUtilsListener){
		mBluetoothAdapter = _bluetoothAdapter;
		mHandler = _bleUtilsListener;
		mPairedDevices = new ArrayList<>();
		mScanDevices = new ArrayList<>();
	}
	
	protected void postOnScanResult(final BluetoothDevice device, final int rssi) {
		if (null == device || TextUtils.isEmpty(device.getAddress())) {
			return;
		}
		synchronized (mScanDevices) {
		if (mCheckDevThread != null ) {
			mCheckDevThread.onPause();
		} else {
			return;
		}
		// The do-while(false) lets each case break straight to onResume, so the pause taken above
		// is always released.
		do {
			// A paired device loses any scan entry and gets no callback.
			if (indexOfDevices(mPairedDevices, device) != -1) {
				final int index = indexOfBluetoothDevices(mScanDevices, device);
				if (index != -1) {
					mScanDevices.remove(index);
				}
				break;
			}

			Calendar c = Calendar.getInstance();

			int index = indexOfBluetoothDevices(mScanDevices, device);
			if (index == -1) {
				scanDevice entry = new scanDevice();
				entry.device = device;
				entry.date = c.getTime();
				entry.processing = false;
				mScanDevices.add(entry);
				mHandler.onScanned(device, rssi);
			} else {
				scanDevice entry = mScanDevices.get(index);
				long diffInSec = calculateDefferenceInSeconds(c.getTimeInMillis(), entry.date.getTime());
				// A known device is refreshed only after one whole second. For example, seen at
				// 10.0 s, a result at 10.6 s gives 0 and is dropped. A result at 11.2 s gives 1,
				// which updates the time, clears processing and calls onScanned.
				if (diffInSec < 1) {
					break;
				}
				entry.date = c.getTime();
				entry.processing = false;
				mScanDevices.set(index, entry);
				mHandler.onScanned(device, rssi);
			}
		}while(false);
		mCheckDevThread.onResume();
		}
	}
	
	/**
	 * Returns the index of the first device with the same address, or -1; indexOfPaired below does
	 * the same.
	 */
	public int indexOfDevices(List<BluetoothDevice> devices, BluetoothDevice device) {
		int get = -1;

		boolean isExist = false;
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).getAddress().equals(device.getAddress())) {
				isExist = true;
				get = i;
				break;
			}
		}

		return isExist ? get : -1;
	}

	public int indexOfPaired(List<BluetoothDevice> devices, BluetoothDevice device) {
		int get = -1;

		boolean isExist = false;
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).getAddress().equals(device.getAddress())) {
				isExist = true;
				get = i;
				break;
			}
		}
		return isExist ? get : -1;
	}

	/**
	 * The two overloads match scan entries either by the device's address or by an address string.
	 */
	private int indexOfBluetoothDevices(List<scanDevice> devices, BluetoothDevice device) {
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).device.getAddress().equals(device.getAddress())) {
				return i;
			}
		}
		return -1;
	}
	
	private int indexOfBluetoothDevices(List<scanDevice> devices, String dev) {
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).device.getAddress().equals(dev)) {
				return i;
			}
		}
		return -1;
	}
	
    /**
     * Absolute difference in whole seconds, truncated, so the argument order does not matter.
     */
    private long calculateDefferenceInSeconds(long currDate, long minDate) {
        long diffTime = Math.abs(minDate - currDate);
        return diffTime / 1000;
    }
    
	/**
	 * One tracked device: when it was last seen, and whether a loss message is already pending for
	 * it.
	 */
	public class scanDevice {
		public BluetoothDevice device;
		public Date date;
		public boolean processing;
	}
	
	/**
	 * A device already present by equals is not added again.
	 */
	public void addPairedDevice(final BluetoothDevice _device) {
		if (!mPairedDevices.contains(_device))
			mPairedDevices.add(_device);
	}
	
	public void removePairedDevice(final BluetoothDevice _device) {
		if (mPairedDevices.contains(_device))
			mPairedDevices.remove(_device);
	}
	
	public void removeAllPairedDevice() {
		mPairedDevices.clear();
	}
}
