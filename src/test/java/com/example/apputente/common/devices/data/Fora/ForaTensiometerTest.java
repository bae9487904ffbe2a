package com.example.apputente.common.devices.data.Fora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.velveria.pclinklibrary.android.bluetooth.util.BluetoothUtil;
import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection;
import com.velveria.pclinklibrary.connection.util.ConnectionManager;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.CheckSumErrException;
import com.velveria.pclinklibrary.interfaces.BleUtilsListener;
import com.velveria.pclinklibrary.meter.AbstractMeter;
import com.velveria.pclinklibrary.meter.TD3128;
import com.velveria.pclinklibrary.meter.record.BloodPressureRecord;
import com.velveria.pclinklibrary.meter.util.MeterManager;
import com.velveria.pclinklibrary.util.BleUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The FORA path as FORATensiometerP30Plus and its callbacks drive the PCLink library: scan, connect
 * the found meter, detect it once notifications are on, then read its newest stored blood pressure
 * record through the library's own parsing. The app's device class needs the device hub, which is
 * not built yet, so this goes through the library's public entry with the same calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForaTensiometerTest {

    @Test
    public void scanConnectAndReadStoredBloodPressure() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ForaTensiometerStandIn meter = new ForaTensiometerStandIn("C0:26:DA:31:28:01", "FORA P30 PLUS");
        meter.store(135, 88, 76, 2025, 3, 14, 8, 30);
        meter.store(128, 82, 71, 2025, 3, 15, 9, 5);

        BlockingQueue<BluetoothDevice> found = new LinkedBlockingQueue<>();
        BleUtils scanner = new BleUtils(adapter, new BleUtilsListener() {
            @Override
            public void onScanned(BluetoothDevice device, int rssi) {
                found.add(device);
            }

            @Override
            public void onLost(BluetoothDevice device) {
            }
        });
        scanner.initScanner();
        scanner.scanLeDevice(true);
        BluetoothDevice device = found.poll(5, TimeUnit.SECONDS);
        scanner.scanLeDevice(false);
        assertEquals(meter.address, device.getAddress());
        assertTrue(device.getName().contains("FORA"));

        AndroidBluetoothConnection connection =
                ConnectionManager.createAndroidBluetoothConnection(new Handler(Looper.getMainLooper()));
        CountDownLatch notifying = new CountDownLatch(1);
        connection.setLeConnectedListener(new AndroidBluetoothConnection.LeConnectedListener() {
            @Override
            public void onDescriptorWrite_Complete(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                connection.LeConnected(gatt.getDevice());
                notifying.countDown();
            }

            @Override
            public void onConnectionStateChange_Disconnect(BluetoothGatt gatt, int status, int newState) {
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            }

            @Override
            public void onCharacteristicChanged_Notify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            }

            @Override
            public void onConnectionTimeout() {
            }

            @Override
            public void onBPMeasuring(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            }
        });
        connection.LeConnect(app, BluetoothUtil.getPairedDevice(device.getAddress()));
        assertTrue(notifying.await(5, TimeUnit.SECONDS));
        assertTrue(connection.isConnected());

        AbstractMeter fora = MeterManager.detectConnectedMeter(connection);
        assertTrue(fora instanceof TD3128);
        BloodPressureRecord newest =
                (BloodPressureRecord) fora.getStorageDataRecord(0, PCLinkLibraryEnum.User.CurrentUser);
        assertEquals(128, newest.getSystolicValue());
        assertEquals(82, newest.getDiastolicValue());
        assertEquals(71, newest.getPulseValue());
        assertEquals(2, fora.getAllStorageDataRecord(PCLinkLibraryEnum.User.CurrentUser).size());

        meter.corruptNextAnswer();
        assertThrows(CheckSumErrException.class,
                () -> fora.getStorageDataRecord(0, PCLinkLibraryEnum.User.CurrentUser));
        connection.LeDisconnect();
    }
}
