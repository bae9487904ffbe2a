/*
 * Runs one low-latency BLE scan at a time for the wrist flow and fans its events out to the
 * listeners in BleOperator's wrist listener map. startScan arms a timeout on BleOperator's main
 * handler, starts the platform scan and reports onStartScan; every scan result cancels that
 * timeout, so once a device is seen the scan runs until stopScan or a scan failure. The scanning
 * flag, changed under the instance lock, blocks a second start and makes onStopScan fire only for
 * a scan that was running. Results are parsed, logged and handed to listeners on one background
 * thread.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.abstraction.StringBuilders;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.WristLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class WristBleScanExecutor {
    /**
     * Static, so it is shared by every instance; its single thread delivers onDeviceAppear calls
     * one at a time in the order results arrived.
     */
    public static final ExecutorService scanExecutor = Executors.newSingleThreadExecutor();

    public final ScanSettings scanSettings = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build();

    public boolean scanning = false;

    public final BluetoothAdapter bluetoothAdapter;

    public WristBleScanExecutor() {
        // The adapter is read once at construction; when it is null every start and stop exits
        // early.
        this.bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    }

    public void startScan() {
        synchronized (this) {
            WristLogger.getInstance().logI("Start scan");

            // A second start while a scan is running is logged and ignored, so the running scan
            // and its timeout are left as they are.
            if (scanning) {
                WristLogger.getInstance().logE("正在扫描中，无法再开启扫描");
                return;
            }
            scanning = true;

            // The delay is the configured scan timeout, 6000 ms by default, read each time a scan
            // starts.
            BleOperator.postDelayedMainHandler(scanTimeoutTask, BleOperator.getWristBleParamsConfig().getScanTimeout());

            if (bluetoothAdapter == null) {
                scanning = false;
                WristLogger.getInstance().logE(LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                return;
            }

            final BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
            // Android returns no scanner while Bluetooth is off, so the flag and the armed timeout
            // are undone here to let a later start proceed.
            if (leScanner == null) {
                scanning = false;
                BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
                WristLogger.getInstance().logE("Bluetooth LE scanner unavailable");
                return;
            }
            // A null filter list means every advertising device nearby is reported.
            leScanner.startScan(null, scanSettings, scanCallback);

            //通知回调扫描开始
            for (WeakReference<BleCenterScanListener> bleCenterScanFunctionWeakReference : BleOperator.getWristScanListenerMap().values()) {
                if (bleCenterScanFunctionWeakReference != null && bleCenterScanFunctionWeakReference.get() != null) {
                    bleCenterScanFunctionWeakReference.get().onStartScan();
                }
            }
        }
    }

    public void stopScan() {
        synchronized (this) {
            // Captured before the reset so listeners hear onStopScan only when a scan was actually
            // running; calling stopScan twice notifies once.
            final boolean scanningFlag = scanning;

            WristLogger.getInstance().logI("Stop scan");

            scanning = false;

            // Cancelling here keeps a pending timeout from calling stopScan again after this stop.
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);

            if (bluetoothAdapter == null)
                return;
            if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }

            //通知回调扫描结束
            if (scanningFlag) {
                for (WeakReference<BleCenterScanListener> scanCbRef : BleOperator.getWristScanListenerMap().values()) {
                    if (scanCbRef != null && scanCbRef.get() != null) {
                        scanCbRef.get().onStopScan();
                    }
                }
            }
        }
    }

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            WristLogger.getInstance().logE("启动扫描失败 errorCode:" + errorCode);
            // Stopping clears the scanning flag and the timeout, so a later startScan is not
            // refused after a failed start.
            stopScan();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // Because every result cancels the timeout, it only fires when nothing at all is found
            // within the configured time.
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);

            final ScanRecord scanRecord = ScanRecord.parseFromScanResult(result);

            StringBuilder sb = StringBuilders.create("[扫描到设备: ")
                    .append(result.getDevice().getAddress()).append("]")
                    .append(" [蓝牙名: ")
                    .append(result.getDevice().getName()).append("]")
                    .append(scanRecord.getServiceUuidsInfo())
                    .append(scanRecord.getManufacturerInfo())
                    .append(scanRecord.getOriginBytesInfo());

            WristLogger.getInstance().logD(sb.toString());

            //把扫描到的设备异步回调给外部监听者
            for (WeakReference<BleCenterScanListener> bleCenterScanFunctionWeakReference : BleOperator.getWristScanListenerMap().values()) {
                // The listener is resolved here and captured strongly by the task, so it cannot be
                // collected between queuing and running.
                final BleCenterScanListener listener = bleCenterScanFunctionWeakReference != null ? bleCenterScanFunctionWeakReference.get() : null;
                if (listener != null) {
                    // Every listener receives the same parsed ScanRecord object.
                    scanExecutor.execute(() -> listener.onDeviceAppear(callbackType, scanRecord));
                }
            }
        }
    };

    /**
     * Runs on the main handler after the scan timeout passes with no result, e.g. 6000 ms by
     * default, and ends the scan through stopScan so listeners get onStopScan.
     */
    public final Runnable scanTimeoutTask = () -> {
        WristLogger.getInstance().logE(LibScanResponse.CAN_NOT_FOUND_ANY_DEVICE.toString());
        stopScan();
    };
}
