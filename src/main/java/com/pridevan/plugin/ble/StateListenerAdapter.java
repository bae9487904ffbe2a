/*
 * Forwards adapter state changes from the BleStateReceiver listener interface to the plugin's
 * package-private analyseBluetoothStatus, which tracks the state and may restart syncing.
 */
package com.pridevan.plugin.ble;

import com.pridevan.plugin.ble.link.BluetoothStateListener;

class StateListenerAdapter implements BluetoothStateListener {

    final AHDevicePlugin plugin;

    StateListenerAdapter(AHDevicePlugin devicePlugin) {
        this.plugin = devicePlugin;
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        this.plugin.analyseBluetoothStatus(state);
    }
}
