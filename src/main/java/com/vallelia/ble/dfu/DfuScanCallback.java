/*
 * Routes scan outcomes for the target MAC into DfuManager. A found device is connected, a
 * discovered one leads to enter-DFU-mode or a connection, and a timeout starts the transfer.
 */
package com.vallelia.ble.dfu;

import android.bluetooth.BluetoothAdapter;

import com.vallelia.ble.bluetooth.ConnectStatus;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.dfu.task.ScanTask.ScanListener;

class DfuScanCallback implements ScanListener {
    final DfuManager manager;

    DfuScanCallback(DfuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReadyToUpgrade() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // The count rises on each call while Bluetooth is on, but only the first two calls try
            // the stored device. On the third call the upgrade fails with onDeviceNotFound.
            if (manager.shouldRetryNoResponse() && manager.tryConnectDirect(manager.mDfuConfig.getMacAddress())) {
                return;
            }
            manager.failUpgrade();
            manager.mCallback.onDeviceNotFound();
        } else {
            manager.failUpgrade();
            manager.mCallback.onBluetoothClosed();
        }
    }

    @Override
    public void onDeviceFound(BLEDevice bleDevice) {
        manager.onDeviceFound(bleDevice);
    }

    @Override
    public void onScanTimeout() {
        manager.startUpgrade();
    }

    @Override
    public void onDeviceDiscovered(BLEDevice bleDevice) {
        if (ConnectStatus.isConnected()) {
            manager.enterDfuMode();
        } else {
            manager.onDeviceFound(bleDevice);
        }
    }
}
