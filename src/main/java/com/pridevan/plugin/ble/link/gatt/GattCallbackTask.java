/*
 * Runnable that passes a captured address and BluetoothGatt to the GattManager's putGatt, so the
 * call can be posted and run later.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;

class GattCallbackTask implements Runnable {

    final GattManager owner;
    final String address;
    final BluetoothGatt gatt;

    GattCallbackTask(GattManager manager, String address, BluetoothGatt gatt) {
        this.owner = manager;
        this.address = address;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        this.owner.putGatt(this.address, this.gatt);
    }
}
