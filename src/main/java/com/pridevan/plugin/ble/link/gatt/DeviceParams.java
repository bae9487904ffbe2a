/*
 * Abstract source of a device's MAC, type code, advertisement data and connection interval.
 */
package com.pridevan.plugin.ble.link.gatt;

public abstract class DeviceParams {
    protected abstract String getDeviceMac();

    protected abstract int getType();

    protected abstract String getAdvertisementData();

    protected abstract int getConnectionInterval();
}
