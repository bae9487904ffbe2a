/*
 * Registers a named Bluetooth device with Robolectric's adapter and adds a scan result that
 * advertises the FFE0 service. When the phone connects, it intercepts the connection, keeps the
 * gatt, installs DeviceSide between the gatt and the app's callback, and reports the link after
 * 100 ms on its own handler thread. measure and fail throw until the app has written the
 * enable-notification value to FFE1's descriptor; after that, they post framed readings through
 * the callback held at that moment. DeviceSide passes each event on unchanged, records a copy of
 * every characteristic write in received, and answers the status query command with a fixed reply.
 */
package com.example.apputente.common.devices.data.Choicemmed;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Test stand-in for an AOJ-20A ear/forehead thermometer, reached through Robolectric's Bluetooth
 * shadows. It advertises its name and the FFE0 service, answers a GATT connection with the FFE0
 * service (FFE1 notify, FFE2 write) and the device information service, and sends readings as the
 * thermometer frames them: AA, type 01, response command, data, XOR of everything after AA.
 * Its radio events run on an own thread, as a phone's Bluetooth callbacks do.
 */
final class AojThermometerStandIn {
    static final UUID SERVICE = uuid("ffe0");
    static final UUID NOTIFY = uuid("ffe1");
    static final UUID WRITE = uuid("ffe2");
    static final UUID CLIENT_CONFIG = uuid("2902");
    static final UUID DEVICE_INFO = uuid("180a");
    static final UUID SYSTEM_ID = uuid("2a23");

    private static final int LIVE_READING = 0xCA;
    private static final int ERROR_READING = 0xCE;
    private static final int QUERY_STATUS = 0xD5;
    private static final int STATUS_RESPONSE = 0xC5;

    final String address;
    final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final Handler radio;
    private final BluetoothGattCharacteristic notify;
    private volatile BluetoothGatt gatt;
    private int number;

    AojThermometerStandIn(String address, String name) {
        this.address = address;
        HandlerThread thread = new HandlerThread("thermometer-radio");
        thread.start();
        radio = new Handler(thread.getLooper());
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xE0, (byte) 0xFF, (byte) (nameBytes.length + 1), 0x09}, 0, 9);
        adv.write(nameBytes, 0, nameBytes.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -52, SystemClock.elapsedRealtimeNanos()));
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** The phone opened a link: offer the services, then report the link up a moment later. */
    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifyChar = notify;
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic systemId = new BluetoothGattCharacteristic(SYSTEM_ID,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        systemId.setValue(new byte[]{0x34, 0x12, 0x00, (byte) 0xFE, (byte) 0xFF, (byte) 0xDA, 0x26, (byte) 0xC0});
        info.addCharacteristic(systemId);
        shadow.addDiscoverableService(info);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChar);
        shadow.setGattCallback(new DeviceSide(shadow.getGattCallback()));
        radio.postDelayed(() -> shadow.notifyConnection(address), 100);
    }

    boolean isNotifying() {
        BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
        return gatt != null && config != null
                && Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** A live reading in degrees Celsius, adult mode, as the thermometer sends it after a measurement. */
    void measure(float celsius) {
        int raw = Math.round(celsius * 100);
        send(LIVE_READING, ++number, raw >> 8, raw, 0x01);
    }

    /** An error frame with the thermometer's error code (e.g. a reading outside its range). */
    void fail(int code) {
        send(ERROR_READING, ++number, code);
    }

    private void send(int cmd, int... data) {
        if (!isNotifying()) {
            throw new IllegalStateException("notifications of FFE1 are not enabled");
        }
        byte[] frame = new byte[data.length + 4];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x01;
        frame[2] = (byte) cmd;
        int xor = 0x01 ^ cmd;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
            xor ^= data[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) xor;
        BluetoothGatt target = gatt;
        BluetoothGattCallback callback = shadowOf(target).getGattCallback();
        radio.post(() -> {
            notify.setValue(frame);
            callback.onCharacteristicChanged(target, notify);
        });
    }

    /** Sits between the phone's gatt and the app's callback: sees what the phone writes and answers. */
    private final class DeviceSide extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        DeviceSide(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue().clone();
            received.add(frame);
            app.onCharacteristicWrite(g, c, status);
            if (frame.length > 2 && (frame[2] & 0xFF) == QUERY_STATUS) {
                // mode adult, battery full (0xA0), firmware 1.0.2
                radio.post(() -> {
                    byte[] reply = {(byte) 0xAA, 0x01, (byte) STATUS_RESPONSE, 0x03, 0x01, (byte) 0xA0, 102, 0};
                    for (int i = 1; i < reply.length - 1; i++) {
                        reply[reply.length - 1] ^= reply[i];
                    }
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify);
                });
            }
        }
    }
}
