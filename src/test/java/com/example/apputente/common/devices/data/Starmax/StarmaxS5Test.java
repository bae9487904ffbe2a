package com.example.apputente.common.devices.data.Starmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calrano.bluetoothsdk.Notify;
import com.calrano.bluetoothsdk.StarmaxBleClient;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The band path StarmaxPodometerS5 drives (the class itself needs the device hub, not yet in the
 * build): FastBle finds the band by name, connects and switches its TX notifications on, the SDK's
 * requests go out through FastBle's write, and what the band answers comes back through
 * StarmaxBleClient as the SDK's protobuf messages: the current heart rate and SpO2, and the day's
 * steps and distance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarmaxS5Test {

    private static final String SERVICE = StarmaxS5StandIn.SERVICE.toString();

    @Test
    public void scanConnectAndReadHealthData() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StarmaxS5StandIn band = new StarmaxS5StandIn("E1:5A:33:12:34:56", "S5", 72, 97, 5432, 3890);
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        BleManager ble = BleManager.getInstance();
        ble.init(app);

        ble.scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                events.add("scan " + success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                events.add(bleDevice);
            }
        });
        await(events, "scan true");
        BleDevice found = (BleDevice) await(events, BleDevice.class);
        assertEquals(band.address, found.getMac());
        assertEquals("S5", found.getName());
        ble.cancelScan();

        ble.connect(found, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                events.add(exception);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                events.add("connected");
            }

            @Override
            public void onDisConnected(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
                events.add("disconnected");
            }
        });
        await(events, "connected");
        assertEquals(1, ble.getAllConnectedDevice().size());

        StarmaxBleClient client = StarmaxBleClient.Companion.getInstance();
        client.setWrite(bytes -> ble.write(found, SERVICE, StarmaxS5StandIn.RX.toString(), bytes, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                events.add(exception);
            }
        }));
        ble.notify(found, SERVICE, StarmaxS5StandIn.TX.toString(), new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                events.add("notifying");
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                events.add(exception);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                client.notify(data);
            }
        });
        await(events, "notifying");

        client.getHealthDetail().subscribe(events::add, events::add);
        Notify.HealthDetail detail = (Notify.HealthDetail) await(events, Notify.HealthDetail.class);
        assertEquals(72, detail.getCurrentHeartRate());
        assertEquals(97, detail.getCurrentBloodOxygen());
        // the request was the health detail command, an empty read: DA 0D 00 00 <crc>
        assertEquals(0x0D, band.received.get(0)[1]);

        client.getStepHistory(Calendar.getInstance()).subscribe(events::add, events::add);
        Notify.StepHistory history = (Notify.StepHistory) await(events, Notify.StepHistory.class);
        assertEquals(5432, history.getStepsList().stream().mapToInt(Notify.Step::getSteps).sum());
        assertEquals(3890, history.getStepsList().stream().mapToInt(Notify.Step::getDistance).sum());

        ble.disconnectAllDevice();
        await(events, "disconnected");
        assertTrue(ble.getAllConnectedDevice().isEmpty());
    }

    /**
     * Waits for the given event, or an instance of the given class; any other event fails the
     * test. The clock moves on 100 ms per round, so the band's delayed answers come due.
     */
    private static Object await(BlockingQueue<Object> events, Object wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object event = events.poll(50, TimeUnit.MILLISECONDS);
            if (event == null) continue;
            if (event.equals(wanted) || (wanted instanceof Class && ((Class<?>) wanted).isInstance(event))) {
                return event;
            }
            throw new AssertionError("waiting for " + wanted + ", got " + event);
        }
        throw new AssertionError("no " + wanted + " within 15 s");
    }
}
