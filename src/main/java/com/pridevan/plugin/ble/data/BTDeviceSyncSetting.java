package com.pridevan.plugin.ble.data;

/**
 * A command pushed to a device while it syncs.
 */
public abstract class BTDeviceSyncSetting extends IDeviceSetting {
}
