package com.pridevan.plugin.ble.link;

/**
 * Adapter state changes (BluetoothAdapter.STATE_*). The plugin hears them through
 * onBluetoothStateChanged, the link layer through onRetryCountChanged, where a link drop may
 * follow.
 */
public interface BluetoothStateListener {

    /**
     * Both do nothing by default, so an implementer overrides only the one it needs.
     */
    default void onBluetoothStateChanged(int state) {
    }

    default void onRetryCountChanged(int state) {
    }
}
