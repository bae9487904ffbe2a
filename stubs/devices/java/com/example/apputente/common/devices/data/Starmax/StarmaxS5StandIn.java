package com.example.apputente.common.devices.data.Starmax;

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
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Test stand-in for a Starmax S5 band, reached through Robolectric's Bluetooth shadows. It
 * advertises its name and UART service, answers a GATT connection with that service (RX write, TX
 * notify) and answers the commands it is written as the band frames them: DA, command | 80,
 * payload length (2 bytes, low first), payload, CRC-16 of all before it (low byte first). The
 * current heart rate and SpO2 and the day's steps and distance are the values it is given.
 * Its radio events run on an own thread, as a phone's Bluetooth callbacks do.
 */
public final class StarmaxS5StandIn {
    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final int heartRate;
    private final int spo2;
    private final int steps;
    private final int distanceMetres;
    private final Handler radio;
    private final BluetoothGattCharacteristic tx =
            new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    public StarmaxS5StandIn(String address, String name, int heartRate, int spo2, int steps, int distanceMetres) {
        this.address = address;
        this.heartRate = heartRate;
        this.spo2 = spo2;
        this.steps = steps;
        this.distanceMetres = distanceMetres;
        HandlerThread thread = new HandlerThread("band-radio");
        thread.start();
        radio = new Handler(thread.getLooper());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 17, 0x07}, 0, 5);
        for (int i = 0; i < 16; i++) {
            long half = i < 8 ? SERVICE.getLeastSignificantBits() : SERVICE.getMostSignificantBits();
            adv.write((int) (half >>> (8 * (i % 8))));
        }
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos()));
    }

    /** The phone opened a link: offer the UART service, then report the link up a moment later. */
    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        tx.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(tx);
        shadow.setGattCallback(new DeviceSide(shadow.getGattCallback()));
        radio.postDelayed(() -> shadow.notifyConnection(address), 100);
    }

    static int crc(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    private static byte[] frame(int cmd, ByteArrayOutputStream payload) {
        byte[] data = payload.toByteArray();
        byte[] frame = new byte[data.length + 6];
        frame[0] = (byte) 0xDA;
        frame[1] = (byte) cmd;
        frame[2] = (byte) data.length;
        frame[3] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, frame, 4, data.length);
        int crc = crc(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        return frame;
    }

    private static void le(ByteArrayOutputStream out, int value, int size) {
        for (int i = 0; i < size; i++) out.write(value >> (8 * i));
    }

    /** The reply to one command frame, or null for a frame the band rejects. */
    private byte[] answer(byte[] request) {
        if (request.length < 6 || (request[0] & 0xFF) != 0xDA) return null;
        int crc = crc(request, request.length - 2);
        if ((request[request.length - 2] & 0xFF) != (crc & 0xFF) || (request[request.length - 1] & 0xFF) != crc >> 8) {
            return null;
        }
        int cmd = request[1] & 0xFF;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0); // status: success
        Calendar now = Calendar.getInstance();
        switch (cmd) {
            case 0x0D: // health detail: today's totals, then the current readings
                le(out, steps, 4);
                le(out, steps / 25, 4); // kcal
                le(out, distanceMetres, 4);
                le(out, 0, 6); // sleep, deep, light (minutes)
                out.write(heartRate);
                // Blood pressure, stress, temperature, blood sugar and respiration are fixed
                // values here, whatever heart rate and SpO2 the band is given; a worn band reports
                // what it measures.
                out.write(118); // systolic
                out.write(76); // diastolic
                out.write(spo2);
                out.write(30); // stress
                out.write(0); // MET
                out.write(255); // MAI: none
                le(out, 365, 2); // 36.5 °C
                out.write(255); // blood sugar: none
                out.write(1); // worn
                out.write(16); // respiration rate
                le(out, 0, 2);
                break;
            case 0x62: // step history of a day: 24 hourly records of 6 bytes, the steps spread over them
                out.write(60);
                out.write(request[4]);
                out.write(request[5]);
                out.write(request[6]);
                le(out, 24 * 6, 2);
                for (int hour = 0; hour < 24; hour++) {
                    int stepsOfHour = steps * (hour + 1) / 24 - steps * hour / 24;
                    int metresOfHour = distanceMetres * (hour + 1) / 24 - distanceMetres * hour / 24;
                    le(out, 0x1000 | stepsOfHour, 2); // type 1: steps
                    le(out, stepsOfHour / 25, 2);
                    le(out, metresOfHour, 2);
                }
                break;
            case 0x63: // heart rate history: one value an hour, the current one at this hour
            case 0x65: // SpO2 history
                out.write(60);
                out.write(request[4]);
                out.write(request[5]);
                out.write(request[6]);
                le(out, 24, 2);
                for (int hour = 0; hour < 24; hour++) {
                    // Every hour except the current one reads 0 here, so the history never holds
                    // earlier readings.
                    out.write(hour == now.get(Calendar.HOUR_OF_DAY) ? (cmd == 0x63 ? heartRate : spo2) : 0);
                }
                break;
            case 0x06: // power: 80 %, not charging
                // The charge is fixed at 80 % and never charging here; a band reports its actual
                // level.
                out.write(80);
                break;
            default: // any other command: acknowledged
                break;
        }
        return frame(cmd | 0x80, out);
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
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] request = c.getValue().clone();
            received.add(request);
            app.onCharacteristicWrite(g, c, status);
            byte[] reply = answer(request);
            if (reply != null) radio.post(() -> app.onCharacteristicChanged(g, tx, reply));
        }
    }
}
