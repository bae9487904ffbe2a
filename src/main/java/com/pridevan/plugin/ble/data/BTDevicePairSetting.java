package com.pridevan.plugin.ble.data;

/**
 * A command pushed to a device while it pairs.
 */
public abstract class BTDevicePairSetting extends IDeviceSetting {
}
