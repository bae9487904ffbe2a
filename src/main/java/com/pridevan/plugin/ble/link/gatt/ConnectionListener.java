package com.pridevan.plugin.ble.link.gatt;

/**
 * Events of one device connection: state changes, data the device sent, and the final failure
 * after the retries.
 */
public interface ConnectionListener {

    void onConnectStateChanged(String mac, ConnectState state, DeviceGattConnection connection);

    void onCallbackData(String mac, DeviceGattConnection connection, Object data);

    /**
     * GattHandlerListener drops the connection here, so a later connect builds a new one.
     */
    void onConnectFailed(String mac, DeviceGattConnection connection);
}
