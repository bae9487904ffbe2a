package com.pridevan.plugin.ble.data;

/**
 * Which advertisements a scan reports: any at all, or those of an unknown kind.
 */
public enum BTBroadcastType {
    UNKNOWN,
    /**
     * BTScanController starts with ALL and only writes the type into its start log.
     */
    ALL
}
