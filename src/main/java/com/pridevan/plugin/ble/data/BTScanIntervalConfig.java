package com.pridevan.plugin.ble.data;

/**
 * Scan interval setting, kept by BTScanController.
 */
public class BTScanIntervalConfig implements IBManagerConfig {
}
