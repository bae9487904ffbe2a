package com.pridevan.plugin.ble.device.info;

/**
 * Steps of a device session after the link is up.
 */
public enum DeviceAction {
    READ_DEVICE_INFO,
    ENABLE_CHARACTERISTIC,
    GET_STATUS,
    SYNC_STATUS,
    WRITE_UTC_TIME,
    GET_HISTORY_DATA,
    WAITING_FOR_DISCONNECT
}
