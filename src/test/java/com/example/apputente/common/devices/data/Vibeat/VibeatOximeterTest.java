package com.example.apputente.common.devices.data.Vibeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.test.core.app.ApplicationProvider;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lepu.blepro.event.InterfaceEvent;
import com.lepu.blepro.ext.BleServiceHelper;
import com.lepu.blepro.ext.pc60fw.WorkingStatus;
import com.lepu.blepro.objs.Bluetooth;
import com.lepu.blepro.observer.BIOL;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import doac.RtParam;

/**
 * The oximeter path VibeatOximeter drives through the BlePro helper (VibeatOximeter itself needs
 * the device hub, not yet in the build): scan for the Vibeat models, connect with the model's
 * interface and a BIOL observer, then the real-time parameters the oximeter sends, and the change
 * of its run status that VibeatOximeter takes as the end of a measurement, arrive on the
 * LiveEventBus keys it observes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VibeatOximeterTest {

    @Test
    public void scanConnectAndReadSpo2() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Pf10awStandIn oximeter = new Pf10awStandIn("D4:36:39:A1:B2:C3", "PF-10AW");

        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        LiveEventBus.get("com.lepu.ble.device.found", Bluetooth.class).observeForever(events::add);
        LiveEventBus.get("com.lepu.ble.pf10aw1.rt.param", InterfaceEvent.class).observeForever(e -> events.add(e.getData()));
        LiveEventBus.get("com.lepu.ble.pf10aw1.working.status", InterfaceEvent.class).observeForever(e -> events.add(e.getData()));

        BleServiceHelper helper = BleServiceHelper.getBleServiceHelper().initService(app).initLog(true);
        helper.startScan(new int[]{85, 86});
        Bluetooth found = (Bluetooth) await(events, Bluetooth.class);
        assertEquals(86, found.getModel());
        assertEquals(oximeter.address, found.getMacAddr());
        helper.stopScan();

        LifecycleOwner screen = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        ((LifecycleRegistry) screen.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        screen.getLifecycle().addObserver(new BIOL((model, state) -> events.add("state " + state), new int[]{85, 86}));
        helper.setInterfaces(found.getModel());
        helper.connect(app, found.getModel(), found.getDevice());
        await(events, "state 1");
        assertTrue(oximeter.isNotifying());

        oximeter.measure(97, 72, 2.5f);
        RtParam param;
        do {
            param = (RtParam) await(events, RtParam.class);
        } while (param.getSpo2() == 0);
        assertEquals(97, param.getSpo2());
        assertEquals(72, param.getPr());
        assertEquals(2.5f, param.getPi(), 0.001f);
        assertEquals(new WorkingStatus(1), await(events, WorkingStatus.class));
        // the requests were the A5 real-time data frames: A5 03 FC ...
        assertEquals((byte) 0xFC, oximeter.received.get(0)[2]);

        helper.disconnect(false);
        await(events, "state 0");
    }

    /**
     * Waits for the given event, or an instance of the given class, skipping others. The clock
     * moves on 100 ms per round, so the helper's once-a-second requests come due.
     */
    private static Object await(BlockingQueue<Object> events, Object wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object event = events.poll(50, TimeUnit.MILLISECONDS);
            if (event != null && (event.equals(wanted) || (wanted instanceof Class && ((Class<?>) wanted).isInstance(event)))) {
                return event;
            }
        }
        throw new AssertionError("no " + wanted + " within 15 s");
    }
}
