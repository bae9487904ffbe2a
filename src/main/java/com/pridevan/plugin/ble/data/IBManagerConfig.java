package com.pridevan.plugin.ble.data;

/**
 * A manager setting handed to AHDevicePlugin.setManagerConfig.
 */
public interface IBManagerConfig {
}
