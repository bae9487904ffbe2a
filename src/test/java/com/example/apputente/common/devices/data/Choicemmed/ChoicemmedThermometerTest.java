package com.example.apputente.common.devices.data.Choicemmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.pridevan.plugin.ble.AHDevicePlugin;
import com.pridevan.plugin.ble.OnSearchingListener;
import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.data.temp.AHTempData;
import com.pridevan.plugin.ble.data.temp.AHTempErrorData;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The thermometer path of the Choicemmed plugin, as ChoicemmedThermometer drives it: search with
 * the thermometer filter, add the found device, start the sync service, then the readings the
 * device sends come back through the plugin's own AOJ parser. It runs in a plain Application, as
 * the plugin needs nothing of the app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoicemmedThermometerTest {

    @Test
    public void scanConnectAndReadTemperature() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AojThermometerStandIn thermometer = new AojThermometerStandIn("C0:26:DA:12:34:56", "AOJ-20A");

        AHDevicePlugin plugin = AHDevicePlugin.getInstance();
        assertTrue(plugin.initPlugin(app));
        assertEquals(BTManagerStatus.Free, plugin.getManagerStatus());

        List<BTDeviceInfo> found = new CopyOnWriteArrayList<>();
        assertTrue(plugin.searchDevice(new BTScanFilter(Collections.singletonList(BTDeviceType.Thermometer)),
                new OnSearchingListener() {
                    @Override
                    public void onSearchResults(BTDeviceInfo info) {
                        found.add(info);
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        BTDeviceInfo device = found.get(0);
        assertEquals(BTDeviceType.Thermometer.getValue(), device.getDeviceType());
        assertEquals(thermometer.address, device.getMacAddress());

        plugin.stopSearch();
        plugin.addDevice(device);
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        assertTrue(plugin.startAutoConnect(new OnSyncingListener() {
            @Override
            public void onStateChanged(String mac, BTConnectState state) {
                events.add(state);
            }

            @Override
            public void onDeviceDataUpdate(String mac, IDeviceData data) {
                events.add(data);
            }
        }));
        await(events, BTConnectState.ConnectSuccess);
        assertTrue(thermometer.isNotifying());
        // the time sync the plugin writes on connecting: AA 01 D8 06 <time> <xor>
        assertEquals((byte) 0xD8, thermometer.received.get(0)[2]);

        thermometer.measure(36.7f);
        AHTempData reading = (AHTempData) await(events, AHTempData.class);
        assertEquals(36.7f, reading.getTemp(), 0.01f);

        thermometer.fail(2);
        AHTempErrorData error = (AHTempErrorData) await(events, AHTempErrorData.class);
        assertEquals(2, error.getCode());

        assertTrue(plugin.stopAutoConnect());
    }

    /**
     * Waits for the given state, or an instance of the given class, skipping other events. The
     * clock moves on 100 ms per round, so delayed tasks of the plugin's threads come due.
     */
    private static Object await(BlockingQueue<Object> events, Object wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object event = events.poll(50, TimeUnit.MILLISECONDS);
            if (event != null && (event == wanted || (wanted instanceof Class && ((Class<?>) wanted).isInstance(event)))) {
                return event;
            }
        }
        throw new AssertionError("no " + wanted + " within 15 s");
    }
}
