package com.ellelor.communication.manager;

/**
 * A stand-in for the iHealth SDK core: the device families a discovery can look for (only those
 * the app scans for).
 */
public enum DiscoveryTypeEnum {
    BP550BT,
    HS2S,
    PO3,
    NT13B
}
