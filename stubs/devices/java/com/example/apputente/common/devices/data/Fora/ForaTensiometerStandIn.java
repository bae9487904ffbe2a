package com.example.apputente.common.devices.data.Fora;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Test stand-in for a FORA P30 Plus blood pressure monitor, reached through Robolectric's Bluetooth
 * shadows. It advertises its name until a phone connects, offers the meter service (1523, with the
 * 1524 characteristic the phone writes commands to and gets answers from) and answers each command
 * as the meter frames it: 51, command, four data bytes, A5, low byte of the sum of the seven bytes
 * before. It keeps the stored readings it is given, newest first. Its radio events run on an own
 * thread, as a phone's Bluetooth callbacks do.
 */
final class ForaTensiometerStandIn {
    static final UUID SERVICE = UUID.fromString("00001523-1212-efde-1523-785feabcd123");
    static final UUID DATA = UUID.fromString("00001524-1212-efde-1523-785feabcd123");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PROJECT_CODE = 0x3128;

    final String address;
    /** Stored readings, newest first: systolic, diastolic, pulse, year, month, day, hour, minute. */
    private final List<int[]> readings = new CopyOnWriteArrayList<>();
    private final Handler radio;
    private final ScanResult advertisement;
    private final BluetoothGattCharacteristic data;
    private volatile boolean linked;
    private volatile boolean corruptNext;

    ForaTensiometerStandIn(String address, String name) {
        this.address = address;
        HandlerThread thread = new HandlerThread("fora-radio");
        thread.start();
        radio = new Handler(thread.getLooper());
        data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        data.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, (byte) (nameBytes.length + 1), 0x09}, 0, 5);
        adv.write(nameBytes, 0, nameBytes.length);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), -60,
                SystemClock.elapsedRealtimeNanos());
        Thread advertiser = new Thread(this::advertise, "fora-advertiser");
        advertiser.setDaemon(true);
        advertiser.start();
    }

    /** A reading taken on the meter, stored as its newest record. */
    void store(int systolic, int diastolic, int pulse, int year, int month, int day, int hour, int minute) {
        readings.add(0, new int[]{systolic, diastolic, pulse, year, month, day, hour, minute});
    }

    /** The next answer goes out with its checksum off by one, as a garbled frame would. */
    void corruptNextAnswer() {
        corruptNext = true;
    }

    /** Sends its advertisement to every running scan, five times a second (wall clock), until linked. */
    private void advertise() {
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        while (!linked) {
            for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
                radio.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement));
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The phone opened a link: offer the meter service and stand between the gatt and the phone's callback. */
    private void onConnect(BluetoothGatt gatt) {
        linked = true;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(data);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(data);
        shadow.setGattCallback(new Radio(shadow.getGattCallback()));
    }

    /** The meter's answer to a command frame, or null when it has none. */
    private int[] answer(byte[] frame) {
        if (frame.length != 8 || (frame[0] & 0xFF) != 0x51 || (frame[6] & 0xFF) != 0xA3
                || (frame[7] & 0xFF) != sum(frame, 7)) {
            return null;
        }
        int cmd = frame[1] & 0xFF;
        int index = (frame[2] & 0xFF) | (frame[3] & 0xFF) << 8;
        switch (cmd) {
            case 0x24: // project code
                return new int[]{cmd, PROJECT_CODE & 0xFF, PROJECT_CODE >> 8, 0, 0};
            case 0x2B: // number of stored records
                return new int[]{cmd, readings.size() & 0xFF, readings.size() >> 8, 0, 0};
            case 0x25: { // date and time of a record: day | month << 5 | (year - 2000) << 9, minute, hour
                if (index >= readings.size()) {
                    return null;
                }
                int[] r = readings.get(index);
                int date = r[5] | r[4] << 5 | (r[3] - 2000) << 9;
                return new int[]{cmd, date & 0xFF, date >> 8, r[7], r[6]};
            }
            case 0x26: { // systolic, mean arterial pressure, diastolic, pulse
                if (index >= readings.size()) {
                    return null;
                }
                int[] r = readings.get(index);
                return new int[]{cmd, r[0], r[1] + (r[0] - r[1]) / 3, r[1], r[2]};
            }
            case 0x52: // clear the records
                readings.clear();
                return new int[]{cmd, 0, 0, 0, 0};
            default:
                return null;
        }
    }

    private static int sum(byte[] frame, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += frame[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    private byte[] frame(int[] answer) {
        byte[] frame = new byte[8];
        frame[0] = 0x51;
        for (int i = 0; i < 5; i++) {
            frame[1 + i] = (byte) answer[i];
        }
        frame[6] = (byte) 0xA5;
        frame[7] = (byte) (sum(frame, 7) + (corruptNext ? 1 : 0));
        corruptNext = false;
        return frame;
    }

    /** Carries the gatt's events to the phone's callback on the radio thread, and answers what the phone writes. */
    private final class Radio extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;

        Radio(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        /** A link takes a moment to come up, as over the air. */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            radio.postDelayed(() -> phone.onConnectionStateChange(g, status, newState),
                    newState == BluetoothGatt.STATE_CONNECTED ? 300 : 0);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.post(() -> phone.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            radio.post(() -> phone.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            radio.post(() -> phone.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            radio.post(() -> phone.onCharacteristicWrite(g, c, status));
            int[] answer = answer(written);
            if (answer != null) {
                byte[] frame = frame(answer);
                // The answer is sent whether or not the phone wrote the client configuration
                // descriptor. A real GATT server sends notifications only after that write.
                radio.post(() -> {
                    c.setValue(frame);
                    phone.onCharacteristicChanged(g, c);
                });
            }
        }
    }
}
