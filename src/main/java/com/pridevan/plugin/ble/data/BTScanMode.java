package com.pridevan.plugin.ble.data;

/**
 * Purpose of a scan started by the sync service.
 */
public enum BTScanMode {
    /**
     * startScan only writes the mode into its log.
     */
    DeviceSync
}
