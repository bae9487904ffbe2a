package com.example.apputente.common.devices.data.Vibeat;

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

import doac.ChecksumTable;
import doac.Frame2;
import doac.FrameBuilder;

/**
 * Test stand-in for a Vibeat PF-10AW fingertip oximeter, reached through Robolectric's Bluetooth
 * shadows. It advertises its name, offers the UART service (RX to write, TX to notify) and answers
 * each real-time data request (an A5 frame of command 0x03 with a valid CRC-8) with an A5 frame
 * built by doac's FrameBuilder: the 20-byte parameter block (pulse rate and SpO2 little-endian, PI
 * in tenths, battery, run status) and a short pleth wave, sent in notifications of 20 bytes.
 * Its radio events run on an own thread, as a phone's Bluetooth callbacks do.
 */
public final class Pf10awStandIn {
    static final UUID UART = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int RT_DATA = 0x03;
    private static final int MEASURING = 1;
    /**
     * The same ten samples go out in every reply, whatever values measure() was given.
     */
    private static final short[] PLETH = {120, 410, 820, 1130, 1210, 1040, 760, 480, 300, 190};

    public final String address;
    final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final Handler radio;
    private final BluetoothGattCharacteristic tx;
    private volatile int spo2;
    private volatile int pr;
    private volatile int pi;
    private volatile int runStatus;

    public Pf10awStandIn(String address, String name) {
        this.address = address;
        HandlerThread thread = new HandlerThread("oximeter-radio");
        thread.start();
        radio = new Handler(thread.getLooper());
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, (byte) (nameBytes.length + 1), 0x09}, 0, 5);
        adv.write(nameBytes, 0, nameBytes.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -58, SystemClock.elapsedRealtimeNanos()));
    }

    /** The phone opened a link: offer the UART service, then report the link up a moment later. */
    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(tx);
        service.addCharacteristic(new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(tx);
        shadow.setGattCallback(new DeviceSide(shadow.getGattCallback()));
        radio.postDelayed(() -> shadow.notifyConnection(address), 100);
    }

    boolean isNotifying() {
        return Arrays.equals(tx.getDescriptor(CLIENT_CONFIG).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** A finger in the oximeter: from now on it reports these values, measuring. */
    public void measure(int spo2, int pr, float pi) {
        this.spo2 = spo2;
        this.pr = pr;
        this.pi = Math.round(pi * 10);
        runStatus = MEASURING;
    }

    private byte[] realTimeData(byte sequence) {
        byte[] payload = new byte[20 + 2 + PLETH.length * 2];
        payload[0] = (byte) pr;
        payload[1] = (byte) (pr >> 8);
        payload[2] = (byte) spo2;
        payload[3] = (byte) (spo2 >> 8);
        payload[4] = (byte) pi;
        // The battery is fixed at 100 here; a device reports its actual charge.
        payload[9] = 100; // battery
        payload[10] = (byte) runStatus;
        payload[20] = (byte) PLETH.length;
        for (int i = 0; i < PLETH.length; i++) {
            payload[22 + i * 2] = (byte) PLETH[i];
            payload[23 + i * 2] = (byte) (PLETH[i] >> 8);
        }
        return new FrameBuilder().setCommand((byte) RT_DATA).setSequence(sequence).setPayload(payload).build().getFrame();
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
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] bytes = c.getValue().clone();
            received.add(bytes);
            app.onCharacteristicWrite(g, c, status);
            Frame2 request = new Frame2(bytes);
            if (request.getCommand() != RT_DATA || ChecksumTable.tableChecksum(bytes) != bytes[bytes.length - 1]) {
                return;
            }
            byte[] reply = realTimeData(bytes[4]);
            radio.post(() -> {
                for (int from = 0; from < reply.length; from += 20) {
                    tx.setValue(Arrays.copyOfRange(reply, from, Math.min(from + 20, reply.length)));
                    app.onCharacteristicChanged(g, tx);
                }
            });
        }
    }
}
