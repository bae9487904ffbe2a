/*
 * Drives one Android BLE scan that two clients share, an app search and the sync scan. Each start
 * stores its listener and starts the radio only if it is not running. Each stop clears its
 * listener and stops the radio only when the other listener is already null. Each result is
 * registered with BleLinkManager and built into a BTDeviceInfo whose type comes from
 * DeviceTypeResolver. It then goes to the search listener, and to the sync adapter when its
 * broadcast ID is a target key.
 */
package com.pridevan.plugin.ble.device.logic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.pridevan.plugin.ble.OnSearchingListener;
import com.pridevan.plugin.ble.data.BTBroadcastType;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTScanMode;
import com.pridevan.plugin.ble.data.BTScanResults;
import com.pridevan.plugin.ble.data.IBManagerConfig;
import com.pridevan.plugin.ble.device.protocol.DeviceTypeResolver;
import com.pridevan.plugin.ble.link.BleLinkManager;
import com.pridevan.plugin.ble.link.LinkCallbackAdapter;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.link.logging.ReportCentre;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The BLE scan. A search reports every advertisement to the app's listener; a sync scan reports
 * only the target devices, to the sync controller. One radio scan serves both while either runs.
 */
public final class BTScanController extends BaseDevicePlugin {
    private static BTScanController instance;

    private Context context;
    private OnSearchingListener searchListener;
    private LinkCallbackAdapter syncListener;
    /**
     * Only logged by startScan. serviceUuids, not this field, decides the filters the radio uses.
     */
    private BTBroadcastType broadcastType = BTBroadcastType.ALL;
    private List<UUID> serviceUuids;
    /**
     * Shared by reference. Its keys are compared with broadcast IDs formed as the upper-case
     * address without colons.
     */
    private Map<String, BTDeviceInfo> targetDevices;
    private IBManagerConfig intervalConfig;
    private BluetoothLeScanner scanner;
    /**
     * True from a successful startScan call until stopRadio or onScanFailed. It stops a second
     * client's start from issuing another radio scan.
     */
    private boolean scanning;

    /**
     * A single callback object is kept because Android stops a scan only when given the same
     * callback it was started with.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                handleResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The radio scan has ended, so the flag drops to let a later start run again. Only the
            // sync listener is told; a search listener gets no signal.
            ReportCentre.getInstance().postMessage(null, LogType.Scan_Message, false, "scan failed=" + errorCode, null);
            scanning = false;
            // Read into a local so a concurrent stopScan cannot null the field between the check
            // and the call.
            LinkCallbackAdapter listener = syncListener;
            if (listener != null) {
                listener.onReset();
            }
        }
    };

    private BTScanController() {
    }

    public static synchronized BTScanController getInstance() {
        if (instance == null) {
            instance = new BTScanController();
        }
        return instance;
    }

    public void initControler(Context context) {
        this.context = context;
    }

    public void setScanIntervalConfig(IBManagerConfig config) {
        this.intervalConfig = config;
    }

    public synchronized boolean isScanWorking() {
        return scanning;
    }

    /**
     * Takes effect only at the next radio start, because startRadio returns early while a scan
     * runs and keeps its old filters.
     */
    public void setScanFilter(BTBroadcastType type, List<UUID> serviceUuids) {
        this.broadcastType = type;
        this.serviceUuids = serviceUuids;
    }

    public void setScanTargetDevices(Map<String, BTDeviceInfo> devices) {
        this.targetDevices = devices;
    }

    /**
     * Replaces any earlier search listener. If the sync scan already has the radio on, the new
     * filter is ignored until the radio restarts.
     */
    public synchronized void searchDevice(BTBroadcastType type, List<UUID> serviceUuids, OnSearchingListener listener) {
        setScanFilter(type, serviceUuids);
        this.searchListener = listener;
        startRadio();
    }

    public synchronized void stopSearch() {
        this.searchListener = null;
        if (syncListener == null) {
            stopRadio();
        }
    }

    /**
     * The mode is only logged.
     */
    public synchronized void startScan(BTScanMode mode, LinkCallbackAdapter listener) {
        printLogMessage(getGeneralLogInfo(null, "start scan,mode=" + mode + "; type=" + broadcastType, LogType.Start_Scan, null, true));
        this.syncListener = listener;
        startRadio();
    }

    public synchronized void stopScan() {
        this.syncListener = null;
        if (searchListener == null) {
            stopRadio();
        }
    }

    public void clearScanResultsCaches() {
        BleLinkManager.getInstance().clearScannedDevices();
    }

    public void clearScanCaches() {
        clearScanResultsCaches();
    }

    /**
     * Returns silently when a scan is already running, the adapter is missing or off, or there is
     * no LE scanner. Callers can check isScanWorking afterwards.
     */
    private void startRadio() {
        BluetoothAdapter adapter = BleLinkManager.getInstance().getAdapter();
        if (scanning || adapter == null || !adapter.isEnabled()) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        // No filter list at all when no service is named, so every advertisement is reported.
        List<ScanFilter> filters = null;
        if (serviceUuids != null) {
            filters = new ArrayList<>();
            for (UUID uuid : serviceUuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // Set before the call and reset if startScan throws, for example a SecurityException when
        // scan permission is missing.
        scanning = true;
        try {
            scanner.startScan(filters, settings, scanCallback);
        } catch (RuntimeException e) {
            scanning = false;
            printLogMessage(getGeneralLogInfo(null, "failed to start scan," + e, LogType.Scan_Message, null, true));
        }
    }

    private void stopRadio() {
        if (!scanning) {
            return;
        }
        // Cleared first, so a throwing stopScan still lets a later start proceed. "stop scan" is
        // logged even after a failure.
        scanning = false;
        try {
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        } catch (RuntimeException e) {
            printLogMessage(getGeneralLogInfo(null, "failed to stop scan," + e, LogType.Stop_Scan, null, true));
        }
        printLogMessage(getGeneralLogInfo(null, "stop scan", LogType.Stop_Scan, null, true));
    }

    private void handleResult(ScanResult result) {
        BluetoothDevice device = result == null ? null : result.getDevice();
        // Results without a device or address are dropped before any listener sees them.
        if (device == null || device.getAddress() == null) {
            return;
        }
        BleLinkManager.getInstance().addScannedDevice(device);
        ScanRecord record = result.getScanRecord();
        // Prefers the name in the advertisement and falls back to the name the system holds for
        // the device.
        String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
        String manufacture = null;
        if (record != null && record.getManufacturerSpecificData() != null && record.getManufacturerSpecificData().size() > 0) {
            SparseArray<byte[]> data = record.getManufacturerSpecificData();
            // Only the first manufacturer entry is kept, as hex. SparseArray orders entries by
            // key, so this is the lowest company ID present.
            manufacture = ByteUtils.toHexString(data.valueAt(0));
        }
        // For example, "aa:bb:cc:dd:ee:ff" becomes mac "AA:BB:CC:DD:EE:FF" and broadcast ID
        // "AABBCCDDEEFF".
        String mac = device.getAddress().toUpperCase();
        BTDeviceInfo info = new BTDeviceInfo();
        info.setMacAddress(mac);
        info.setBroadcastID(mac.replace(":", ""));
        info.setDeviceName(name);
        info.setManufactureData(manufacture);
        info.setDeviceType(DeviceTypeResolver.resolveDeviceType(name, manufacture));

        // Listeners and targets are read into locals so a concurrent stop cannot null them
        // mid-use. A search gets every result, including those also passed to sync.
        OnSearchingListener search = searchListener;
        if (search != null) {
            search.onSearchResults(info);
        }
        LinkCallbackAdapter sync = syncListener;
        Map<String, BTDeviceInfo> targets = targetDevices;
        // With a null target map the sync listener receives nothing.
        if (sync != null && targets != null && targets.containsKey(info.getBroadcastID())) {
            ReportCentre.getInstance().postMessage(mac, LogType.Scan_Results, true, info.getDeviceSimplifyInfo(), null);
            sync.onScanResults(new BTScanResults(info));
        }
    }
}
