/*
 * Runs BLE scans through the platform scanner and reports each start, stop, failure and device
 * found as a local broadcast. startScan and stopScan are synchronized on the class and share the
 * callbacks map keyed by scanId. A second start under a running id is therefore ignored, and a
 * stop only acts on an id that has a callback. Each result is wrapped in this package's ScanResult
 * with a ScanRecord parsed from the raw advertising bytes. A failure from the scanner removes the
 * id, so that id can be started again.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNBleLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * BLE 扫描。每个扫描以 scanId 区分，开始、停止、失败与扫描到设备都以本地广播发出：
 * action_start_scan / action_stop_scan / action_scan_fail（extra_scan_fail_type，6 为蓝牙未打开）/
 * action_device_appear（extra_device_appear 为 {@link ScanResult}），均带 extra_scan_id。
 */
public class BleScanService {
    /**
     * 蓝牙未打开时的扫描失败类型
     */
    public static final int SCAN_FAIL_BLE_CLOSE = 6;

    /**
     * The callback for each running scan, keyed by scanId. stopScan needs the same callback object
     * to stop the platform scan. Every access holds the class lock.
     */
    private static final Map<String, ScanCallback> callbacks = new HashMap<>();

    private BleScanService() {
    }

    public static synchronized void startScan(Context context, String scanId) {
        // The callback keeps this context after the call returns, so it holds the application
        // context rather than the caller's.
        Context appContext = context.getApplicationContext();
        BluetoothLeScanner scanner = getScanner(appContext);
        // The scanner is null when there is no manager or adapter, or Bluetooth is off. That case
        // reports fail type 6 and sends no start broadcast.
        if (scanner == null) {
            sendScanFail(appContext, scanId, SCAN_FAIL_BLE_CLOSE);
            return;
        }
        // A duplicate id returns without any broadcast and leaves the first scan running.
        if (callbacks.containsKey(scanId)) {
            return;
        }
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                // The platform may give no scan record. parseFromBytes returns null for null
                // input, so the wrapped result then carries no ScanRecord.
                byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                ScanResult scanResult = new ScanResult(result.getDevice(), ScanRecord.parseFromBytes(bytes), result.getRssi(), result);
                Intent intent = new Intent("action_device_appear");
                intent.putExtra("extra_scan_id", scanId);
                intent.putExtra("extra_device_appear", scanResult);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // The scanner calls this later, outside the synchronized startScan, so it takes
                // the class lock itself before touching the map.
                synchronized (BleScanService.class) {
                    callbacks.remove(scanId);
                }
                sendScanFail(appContext, scanId, errorCode);
            }
        };
        // The callback is stored only after startScan returns. A missing permission reports the
        // platform's internal-error code and stores nothing.
        try {
            scanner.startScan(callback);
        } catch (SecurityException e) {
            QNBleLogger.e("BleScanService", "没有扫描权限 " + e);
            sendScanFail(appContext, scanId, ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        callbacks.put(scanId, callback);
        Intent intent = new Intent("action_start_scan");
        intent.putExtra("extra_scan_id", scanId);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    public static synchronized void stopScan(Context context, String scanId) {
        Context appContext = context.getApplicationContext();
        // An id that was never started, or has already stopped or failed, returns here with no
        // broadcast.
        ScanCallback callback = callbacks.remove(scanId);
        if (callback == null) {
            return;
        }
        BluetoothLeScanner scanner = getScanner(appContext);
        // If Bluetooth is off by now, the platform stop is skipped, but the id is still dropped
        // and action_stop_scan is still sent.
        if (scanner != null) {
            try {
                scanner.stopScan(callback);
            } catch (SecurityException e) {
                QNBleLogger.e("BleScanService", "没有扫描权限 " + e);
            }
        }
        Intent intent = new Intent("action_stop_scan");
        intent.putExtra("extra_scan_id", scanId);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    private static BluetoothLeScanner getScanner(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    private static void sendScanFail(Context context, String scanId, int failType) {
        Intent intent = new Intent("action_scan_fail");
        intent.putExtra("extra_scan_id", scanId);
        intent.putExtra("extra_scan_fail_type", failType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
