package com.pridevan.plugin.ble.data;

/**
 * One advertisement found by a sync scan, as device info.
 */
public class BTScanResults {
    private final BTDeviceInfo deviceInfo;

    /**
     * Holds the scan's BTDeviceInfo itself, not a copy.
     */
    public BTScanResults(BTDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public BTDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
