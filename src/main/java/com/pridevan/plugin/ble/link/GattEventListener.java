/*
 * Callback for GATT actions with a success flag, and for readiness per serial number.
 */
package com.pridevan.plugin.ble.link;

import android.bluetooth.BluetoothGatt;

public interface GattEventListener {

    void notifyGattEvent(String action, BluetoothGatt gatt, boolean success);

    void notifyStatus(String serialNum, boolean isReady);

}
