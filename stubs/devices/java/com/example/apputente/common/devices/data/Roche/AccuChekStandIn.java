package com.example.apputente.common.devices.data.Roche;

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
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Test stand-in for an Accu-Chek Instant glucometer, reached through Robolectric's Bluetooth
 * shadows. It advertises its name ("meter+" and digits), the Glucose service (1808) and Roche's
 * model identifier in its manufacturer data until a phone links; it bonds when the phone asks
 * (announcing the bond as the system does); it offers the Glucose service (2A18 measurement and
 * 2A34 context, notified; 2A52 record access control point, written and indicated), the device
 * information service and the battery service, framed as the Bluetooth SIG's Glucose Profile
 * defines them. On "report stored records" it sends each stored reading (in kg/L, as SFLOAT) and
 * then the RACP response code. Its radio events run on an own thread, as a phone's Bluetooth
 * callbacks do.
 */
public final class AccuChekStandIn {
    static final UUID GLUCOSE = uuid("1808");
    static final UUID MEASUREMENT = uuid("2a18");
    static final UUID CONTEXT = uuid("2a34");
    static final UUID RACP = uuid("2a52");
    static final UUID DEVICE_INFO = uuid("180a");
    static final UUID BATTERY = uuid("180f");
    static final UUID CLIENT_CONFIG = uuid("2902");
    private static final int ROCHE = 0x0170;
    private static final int ACCU_CHEK_INSTANT = 8663;

    public final String address;
    public final String serialNumber;
    /** Stored readings, oldest first: sequence number, mg/dL, time. */
    private final List<Object[]> readings = new CopyOnWriteArrayList<>();
    private final BluetoothDevice device;
    private final Handler radio;
    private final ScanResult advertisement;
    private final BluetoothGattCharacteristic measurement;
    private final BluetoothGattCharacteristic context;
    private final BluetoothGattCharacteristic racp;
    private volatile boolean linked;
    private volatile boolean bondAnnounced;
    private int sequence;

    public AccuChekStandIn(String address, String serialNumber) {
        this.address = address;
        this.serialNumber = serialNumber;
        HandlerThread thread = new HandlerThread("glucometer-radio");
        thread.start();
        radio = new Handler(thread.getLooper());
        measurement = notifying(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        context = notifying(CONTEXT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        racp = notifying(RACP, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);

        String name = "meter+" + serialNumber.substring(serialNumber.length() - 8);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x08, 0x18,
                5, (byte) 0xFF, (byte) ROCHE, ROCHE >> 8, (byte) ACCU_CHEK_INSTANT, ACCU_CHEK_INSTANT >> 8,
                (byte) (nameBytes.length + 1), 0x09}, 0, 15);
        adv.write(nameBytes, 0, nameBytes.length);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), -58,
                SystemClock.elapsedRealtimeNanos());
        Thread air = new Thread(this::air, "glucometer-air");
        air.setDaemon(true);
        air.start();
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    private static BluetoothGattCharacteristic notifying(UUID id, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(id, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private static BluetoothGattCharacteristic readable(String shortId, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(shortId),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        return c;
    }

    /** A reading taken on the meter (mg/dL), stored as its newest record. */
    public void store(int mgdl, LocalDateTime at) {
        readings.add(new Object[]{++sequence, mgdl, at});
    }

    public boolean isBonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * Advertises five times a second to every running scan until a phone links, and announces the
     * bond once a phone has asked for it, as the system's bond broadcast does.
     */
    private void air() {
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        while (true) {
            if (!linked) {
                for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
                    radio.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement));
                }
            }
            if (!bondAnnounced && isBonded()) {
                bondAnnounced = true;
                Set<BluetoothDevice> bonded = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
                bonded.add(device);
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
                Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
                ApplicationProvider.getApplicationContext().sendBroadcast(intent);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The phone opened a link: offer the services and report the link up a moment later. */
    private void onConnect(BluetoothGatt gatt) {
        linked = true;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService glucose = new BluetoothGattService(GLUCOSE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        glucose.addCharacteristic(measurement);
        glucose.addCharacteristic(context);
        glucose.addCharacteristic(racp);
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(readable("2a29", "Roche".getBytes(StandardCharsets.US_ASCII)));
        info.addCharacteristic(readable("2a24", "1060".getBytes(StandardCharsets.US_ASCII)));
        info.addCharacteristic(readable("2a25", serialNumber.getBytes(StandardCharsets.US_ASCII)));
        info.addCharacteristic(readable("2a26", "v1.02".getBytes(StandardCharsets.US_ASCII)));
        BluetoothGattService battery = new BluetoothGattService(BATTERY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        battery.addCharacteristic(readable("2a19", new byte[]{80}));
        shadow.addDiscoverableService(glucose);
        shadow.addDiscoverableService(info);
        shadow.addDiscoverableService(battery);
        for (BluetoothGattCharacteristic c : new BluetoothGattCharacteristic[]{measurement, context, racp}) {
            shadow.allowCharacteristicNotification(c);
        }
        shadow.setGattCallback(new Radio(shadow.getGattCallback()));
        radio.postDelayed(() -> shadow.notifyConnection(address), 100);
    }

    /** Glucose Measurement: flags (concentration present, kg/L), sequence, base time, SFLOAT, type and location. */
    private static byte[] measurementFrame(Object[] reading) {
        int seq = (Integer) reading[0];
        int mgdl = (Integer) reading[1];
        LocalDateTime at = (LocalDateTime) reading[2];
        int sfloat = (-5 & 0xF) << 12 | (mgdl & 0x0FFF); // mg/dL x 10^-5 = kg/L
        return new byte[]{0x02, (byte) seq, (byte) (seq >> 8),
                (byte) at.getYear(), (byte) (at.getYear() >> 8), (byte) at.getMonthValue(), (byte) at.getDayOfMonth(),
                (byte) at.getHour(), (byte) at.getMinute(), (byte) at.getSecond(),
                (byte) sfloat, (byte) (sfloat >> 8), 0x11}; // capillary whole blood, finger
    }

    /** Carries the gatt's events to the phone's callback on the radio thread, and answers the RACP. */
    private final class Radio extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;

        Radio(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                linked = false;
            }
            radio.post(() -> phone.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.post(() -> phone.onServicesDiscovered(g, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            radio.post(() -> phone.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            radio.post(() -> phone.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            radio.post(() -> phone.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            radio.post(() -> phone.onMtuChanged(g, mtu, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            radio.post(() -> phone.onCharacteristicWrite(g, c, status));
            // Report stored records (01), all records (01)
            if (RACP.equals(c.getUuid()) && written.length == 2 && written[0] == 0x01 && written[1] == 0x01) {
                // The readings and the response are sent whether or not the phone enabled
                // notifications and indications. A real GATT server sends them only after the
                // client configuration is written.
                for (Object[] reading : readings) {
                    byte[] frame = measurementFrame(reading);
                    radio.postDelayed(() -> notify(g, measurement, frame), 100);
                }
                byte[] done = {0x06, 0x00, 0x01, 0x01}; // response code: report stored records, success
                radio.postDelayed(() -> notify(g, racp, done), 100);
            }
        }

        @SuppressWarnings("deprecation")
        private void notify(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            c.setValue(value);
            phone.onCharacteristicChanged(g, c);
        }
    }
}
