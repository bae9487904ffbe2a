/*
 * Runnable that passes a captured address and BluetoothGatt to
 * GattManager.logServiceDiscoveryTimeout, so it can be posted to fire later.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;

class ServicesDiscoveredTask implements Runnable {

    final GattManager owner;
    final String address;
    final BluetoothGatt gatt;

    ServicesDiscoveredTask(GattManager manager, String address, BluetoothGatt gatt) {
        this.owner = manager;
        this.address = address;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        this.owner.logServiceDiscoveryTimeout(this.address, this.gatt);
    }
}
