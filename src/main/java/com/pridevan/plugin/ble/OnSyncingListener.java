/*
 * Sync callback base with no-op defaults, given to the sync controller by startAutoConnect and
 * resetSyncingListener to receive connection-state, device-info and device-data updates per
 * address.
 */
package com.pridevan.plugin.ble;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.IDeviceData;

public abstract class OnSyncingListener {

    public void onStateChanged(String macAddress, BTConnectState state) {
    }

    public void onDeviceInfoUpdate(String macAddress, BTDeviceInfo deviceInfo) {
    }

    public void onDeviceDataUpdate(String macAddress, IDeviceData deviceData) {
    }

}
