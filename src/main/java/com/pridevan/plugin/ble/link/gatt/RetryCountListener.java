/*
 * Bluetooth state listener that passes each retry-count change, unchanged, to the GattManager's
 * handleBluetoothOff.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.BluetoothStateListener;

class RetryCountListener implements BluetoothStateListener {
    final GattManager owner;

    RetryCountListener(GattManager manager) {
        this.owner = manager;
    }

    @Override
    public void onRetryCountChanged(int retry) {
        this.owner.handleBluetoothOff(retry);
    }
}
