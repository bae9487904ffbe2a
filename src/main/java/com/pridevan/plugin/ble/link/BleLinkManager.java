/*
 * Process-wide singleton that holds the Bluetooth manager and adapter fetched from the context
 * given to init, a map of scanned devices keyed by upper-case address, and thin wrappers over
 * BluetoothGatt calls. init must run first: until a context is set, refreshAdapter does nothing,
 * the adapter stays null and the adapter queries report unsupported, disabled or -1. The link
 * calls log failures through BaseDevicePlugin and answer through a GattEventListener; connect and
 * closeGatt notify it even when nothing was opened or closed.
 */
package com.pridevan.plugin.ble.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pridevan.plugin.ble.link.gatt.DeviceGattConnection;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;
import com.pridevan.plugin.ble.link.logging.LogType;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin's access to the Bluetooth adapter: state, known devices, and the GATT calls that
 * open, discover, drop and close a link.
 */
public final class BleLinkManager extends BaseDevicePlugin {
    private static BleLinkManager instance;

    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter adapter;
    private final Map<String, BluetoothDevice> scannedDevices = new ConcurrentHashMap<>();

    private BleLinkManager() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized BleLinkManager getInstance() {
        if (instance == null) {
            instance = new BleLinkManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        refreshAdapter();
    }

    /** Fetches the adapter again, so a restarted Bluetooth stack is used. */
    public void refreshAdapter() {
        if (context == null) {
            return;
        }
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service yields no BluetoothManager;
        // findConnectedDevice then returns null, since bluetoothManager stays null.
        adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public boolean isBleSupported() {
        return adapter != null && context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothAvailable() {
        return isBluetoothEnabled();
    }

    /** The adapter state (BluetoothAdapter.STATE_*), or -1 without an adapter. */
    public int getBleStatus() {
        // -1 lies outside the STATE_* values (STATE_OFF is 10, STATE_ON is 12), so callers can
        // tell a missing adapter apart.
        return adapter != null ? adapter.getState() : -1;
    }

    public void addScannedDevice(BluetoothDevice device) {
        if (device != null && device.getAddress() != null) {
            // Upper-casing the key makes findScannedDevice ignore case: a device stored as
            // aa:bb:... is found with "AA:BB:..." or "aa:bb:...", and a later device with the same
            // address replaces the earlier one.
            scannedDevices.put(device.getAddress().toUpperCase(), device);
        }
    }

    public void clearScannedDevices() {
        scannedDevices.clear();
    }

    public BluetoothDevice findScannedDevice(String mac) {
        return mac == null ? null : scannedDevices.get(mac.toUpperCase());
    }

    public BluetoothDevice findBondedDevice(String mac) {
        return adapter == null ? null : find(adapter.getBondedDevices(), mac);
    }

    public BluetoothDevice findConnectedDevice(String mac) {
        return bluetoothManager == null ? null : find(bluetoothManager.getConnectedDevices(BluetoothProfile.GATT), mac);
    }

    /**
     * Linear search comparing addresses case-insensitively; null for a null collection, a null mac
     * or no match.
     */
    private static BluetoothDevice find(Collection<BluetoothDevice> devices, String mac) {
        if (devices == null || mac == null) {
            return null;
        }
        for (BluetoothDevice device : devices) {
            if (mac.equalsIgnoreCase(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Opens the link of the worker's device with its GATT callback, then tells the listener
     * whether a gatt was made.
     */
    public void connect(DeviceGattConnection worker, GattEventListener listener) {
        BluetoothGatt gatt = null;
        try {
            // autoConnect is false, so the system makes one direct attempt rather than waiting in
            // the background, and TRANSPORT_LE asks for a low-energy link on dual-mode devices.
            gatt = worker.getDevice().connectGatt(context, false, worker.getGattCallback(), BluetoothDevice.TRANSPORT_LE);
        } catch (RuntimeException e) {
            printLogMessage(getGeneralLogInfo(worker.getDeviceMac(), "failed to connect gatt," + e, LogType.Warning_Message, null, true));
        }
        // Reached on both paths: a thrown connectGatt leaves gatt null, so the listener gets a
        // null gatt and false.
        listener.notifyGattEvent(worker.getDeviceMac(), gatt, gatt != null);
    }

    public void discoverServices(BluetoothGatt gatt, String mac) {
        if (gatt != null && !gatt.discoverServices()) {
            printLogMessage(getGeneralLogInfo(mac, "failed to start service discovery", LogType.Warning_Message, null, true));
        }
    }

    public void disconnect(BluetoothGatt gatt, String mac) {
        if (gatt != null) {
            printLogMessage(getGeneralLogInfo(mac, "disconnect gatt", LogType.Cancel_Connection, null, true));
            // Only drops the link; the gatt object stays open until closeGatt releases it.
            gatt.disconnect();
        }
    }

    /** Closes the gatt, then tells the listener, which moves on to the next device. */
    public void closeGatt(BluetoothGatt gatt, String mac, GattEventListener listener) {
        if (gatt != null) {
            printLogMessage(getGeneralLogInfo(mac, "close gatt", LogType.Close_Gatt, null, true));
            gatt.close();
        }
        if (listener != null) {
            // The flag tells whether there was a gatt to close; a null gatt still notifies the
            // listener.
            listener.notifyStatus(mac, gatt != null);
        }
    }
}
