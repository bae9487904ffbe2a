/*
 * Drives Android's BLE scanner and GATT client behind FastBle's calls. Each connect builds its own
 * Connection, which is put in the connected map (keyed by MAC) only once service discovery
 * succeeds. Until then, notify and write on that device fail at once. Writes wait in a queue, and
 * each write confirmation answers the oldest pending write.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A stand-in for FastBle's BleManager: scans, connects, switches notifications on, writes and
 * disconnects over android.bluetooth (BluetoothLeScanner, BluetoothGatt). Every callback is
 * delivered on the main thread. A failed connection is tried again as often as
 * setReConnectCount allows; a connection that does not come up within setConnectOverTime, or a
 * notify or write the device does not confirm within setOperateTimeout, fails.
 */
public class BleManager {

    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connected = new LinkedHashMap<>();
    private Application context;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(count, 0);
        reConnectInterval = Math.max(interval, 0);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    private void log(String message) {
        if (log) Log.d(TAG, message);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** Reports each advertising device until cancelScan. */
    public void scan(BleScanCallback callback) {
        cancelScan();
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            callback.onScanStarted(false);
            return;
        }
        scanner = leScanner;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
                log("scan: " + device);
                handler.post(() -> callback.onScanning(device));
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
            }
        };
        callback.onScanStarted(true);
        scanner.startScan(scanCallback);
    }

    public void cancelScan() {
        if (scanner != null && scanCallback != null) scanner.stopScan(scanCallback);
        scanner = null;
        scanCallback = null;
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        return new Connection(bleDevice, callback).open();
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection connection = connected.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(serviceUuid, notifyUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException(101, "this characteristic not support notify!"));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        Runnable timeout = () -> {
            if (connection.pendingNotify.remove(descriptor) != null) {
                callback.onNotifyFailure(new BleException(100, "Timeout Exception Occurred!"));
            }
        };
        connection.pendingNotify.put(descriptor, timeout);
        handler.postDelayed(timeout, operateTimeout);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor) && connection.pendingNotify.remove(descriptor) != null) {
            handler.removeCallbacks(timeout);
            callback.onNotifyFailure(new BleException(101, "gatt writeDescriptor fail"));
        }
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Connection connection = connected.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.characteristic(serviceUuid, writeUuid);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException(101, "this characteristic not support write!"));
            return;
        }
        PendingWrite pending = new PendingWrite(data, callback);
        pending.timeout = () -> {
            if (connection.pendingWrites.remove(pending)) {
                callback.onWriteFailure(new BleException(100, "Timeout Exception Occurred!"));
            }
        };
        connection.pendingWrites.add(pending);
        handler.postDelayed(pending.timeout, operateTimeout);
        characteristic.setValue(data);
        if (!connection.gatt.writeCharacteristic(characteristic) && connection.pendingWrites.remove(pending)) {
            handler.removeCallbacks(pending.timeout);
            callback.onWriteFailure(new BleException(101, "gatt writeCharacteristic fail"));
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connected.values()) devices.add(connection.device);
        return devices;
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = connected.get(bleDevice.getMac());
        if (connection != null) connection.close();
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connected.values())) connection.close();
    }

    private static class PendingWrite {
        final byte[] data;
        final BleWriteCallback callback;
        Runnable timeout;

        PendingWrite(byte[] data, BleWriteCallback callback) {
            this.data = data;
            this.callback = callback;
        }
    }

    /** One device's link: its GATT client and what waits on it. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<BluetoothGattDescriptor, Runnable> pendingNotify = new HashMap<>();
        final ArrayDeque<PendingWrite> pendingWrites = new ArrayDeque<>();
        final Runnable overTime = this::onOverTime;
        BluetoothGatt gatt;
        boolean connecting;
        boolean isConnected;
        boolean activeDisconnect;
        int retries;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGatt open() {
            callback.onStartConnect();
            return connectGatt();
        }

        private BluetoothGatt connectGatt() {
            connecting = true;
            handler.postDelayed(overTime, connectOverTime);
            gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            return gatt;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        void close() {
            activeDisconnect = true;
            gatt.disconnect();
        }

        private void onOverTime() {
            connecting = false;
            gatt.disconnect();
            gatt.close();
            fail(new BleException(100, "Timeout Exception Occurred!"));
        }

        private void fail(BleException exception) {
            connecting = false;
            handler.removeCallbacks(overTime);
            if (retries < reConnectCount) {
                retries++;
                log("reconnect " + retries + ": " + device);
                handler.postDelayed(this::connectGatt, reConnectInterval);
            } else {
                callback.onConnectFail(device, exception);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> {
                log("connection state " + newState + " (status " + status + "): " + device);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (isConnected) {
                        isConnected = false;
                        connected.remove(device.getMac());
                        gatt.close();
                        callback.onDisConnected(activeDisconnect, device, gatt, status);
                    } else if (connecting) {
                        gatt.close();
                        fail(new BleException(status, "Gatt Exception Occurred!"));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                if (!connecting) return;
                handler.removeCallbacks(overTime);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connecting = false;
                    isConnected = true;
                    connected.put(device.getMac(), this);
                    callback.onConnectSuccess(device, gatt, status);
                } else {
                    gatt.disconnect();
                    gatt.close();
                    fail(new BleException(status, "Gatt Exception Occurred!"));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                Runnable timeout = pendingNotify.remove(descriptor);
                BleNotifyCallback notifyCallback = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
                if (timeout == null || notifyCallback == null) return;
                handler.removeCallbacks(timeout);
                if (status == BluetoothGatt.GATT_SUCCESS) notifyCallback.onNotifySuccess();
                else notifyCallback.onNotifyFailure(new BleException(status, "Gatt Exception Occurred!"));
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                PendingWrite pending = pendingWrites.poll();
                if (pending == null) return;
                handler.removeCallbacks(pending.timeout);
                // This stub always reports the whole write as packet 1 of 1. FastBle's write, by
                // default, splits data longer than 20 bytes into 20-byte packets and reports each
                // packet's index and the total.
                if (status == BluetoothGatt.GATT_SUCCESS) pending.callback.onWriteSuccess(1, 1, pending.data);
                else pending.callback.onWriteFailure(new BleException(status, "Gatt Exception Occurred!"));
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] data = value.clone();
            handler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
                if (notifyCallback != null) notifyCallback.onCharacteristicChanged(data);
            });
        }

        /** Before Android 13 the value comes on the characteristic. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    }
}
