/*
 * Runs one BLE scan at a time for the BLE centre, guarding start and stop with the instance lock
 * and the scanning flag. Starting posts a timeout to the main thread and tells each live listener
 * that the scan has begun. The first scan result cancels that timeout, so once a device has been
 * seen the scan runs until stopScan is called. Each result is parsed into a ScanRecord, logged and
 * handed to listeners on a single background thread. Both the timeout and a scan failure end in
 * stopScan, which tells listeners only if a scan was actually running.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广播扫描操作器
 */
abstract class BleScanExecutor {
    /**
     * 回调线程池
     **/
    public static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();

    public final BluetoothAdapter bluetoothAdapter;
    public boolean scanning;
    public final ScanSettings scanSettings;

    public BleScanExecutor() {
        // Low-latency mode is used for every scan started by this executor.
        scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanning = false;
        bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    }

    /**
     * 强制停止扫描任务
     */
    public final Runnable scanTimeoutTask = () -> {
        // Posted with the configured scan timeout; it only runs when no result has arrived in that
        // time, because onScanResult removes it.
        BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.CAN_NOT_FOUND_ANY_DEVICE.toString());
        stopScan();
    };

    /**
     * 启动扫描
     **/
    public void startScan() {
        synchronized (this) {
            BleCenterLogger.logI(ModuleTag.CENTER, "Start scan");
            if (scanning) {
                BleCenterLogger.logE(ModuleTag.CENTER, "正在扫描中，无法再开启扫描");
                return;
            }
            scanning = true;

            // The timeout is posted before the adapter and scanner checks; the null-scanner branch
            // below removes it again.
            BleOperator.postDelayedMainHandler(scanTimeoutTask, BleOperator.getBleParamsConfig().getScanTimeout());

            if (bluetoothAdapter == null) {
                scanning = false;
                BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                return;
            }

            final BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (leScanner == null) {
                scanning = false;
                BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
                BleCenterLogger.logE(ModuleTag.CENTER, "BluetoothLeScanner is null, bluetooth may be off");
                return;
            }

            // With a null filter list every advertising device is reported; filtering is left to
            // the listeners.
            leScanner.startScan(null, scanSettings, scanCallback);
            Iterator<WeakReference<BleCenterScanListener>> iterator = BleOperator.getScanListenerMap().values().iterator();
            while (iterator.hasNext()) {
                WeakReference<BleCenterScanListener> temp = iterator.next();
                if (temp != null && temp.get() != null) {
                    temp.get().onStartScan();
                }
            }
        }
    }

    /**
     * 关闭扫描
     **/
    public void stopScan() {
        synchronized (this) {
            // Captures the old flag before it is cleared, so onStopScan is sent only when a scan
            // was running; stopping twice notifies once.
            final boolean tempScanning = scanning;
            BleCenterLogger.logI(ModuleTag.CENTER, "Stop scan");
            scanning = false;
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
            if (bluetoothAdapter != null) {
                // The scanner is stopped even when no scan was running; only the listener notice
                // depends on the old flag.
                if (bluetoothAdapter.getBluetoothLeScanner() != null)
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                if (tempScanning) {
                    Iterator<WeakReference<BleCenterScanListener>> iterator = BleOperator.getScanListenerMap().values().iterator();
                    while (iterator.hasNext()) {
                        WeakReference<BleCenterScanListener> temp = iterator.next();
                        if (temp != null && temp.get() != null) {
                            temp.get().onStopScan();
                        }
                    }
                }
            }
        }
    }

    /**
     * 扫描结果回调
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Any result, from any device, cancels the timeout.
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
            ScanRecord scanRecord = ScanRecord.parseFromScanResult(result);
            String logInfo = "[扫描到设备: " + result.getDevice().getAddress() + "] [蓝牙名: " + result.getDevice().getName() + "]" + scanRecord.getServiceUuidsInfo() + scanRecord.getManufacturerInfo() + scanRecord.getOriginBytesInfo();
            BleCenterLogger.logD(ModuleTag.CENTER, logInfo);
            for (WeakReference<BleCenterScanListener> temp : BleOperator.getScanListenerMap().values()) {
                final BleCenterScanListener listener = temp != null ? temp.get() : null;
                if (listener != null) {
                    // The listener is captured while non-null, so the background call cannot see
                    // the weak reference cleared in between.
                    callbackExecutor.execute(() -> listener.onDeviceAppear(callbackType, scanRecord));
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            BleCenterLogger.logE(ModuleTag.CENTER, "启动扫描失败 errorCode:" + errorCode);
            // Resets scanning and the timeout, so a later startScan is not refused as already
            // running.
            stopScan();
        }
    };
}
