/*
 * Immutable value that holds three connection profile switches, fixed in the constructor. Nothing
 * checks the values, so a zero or negative reconnect count is kept unchanged.
 */
package com.pridevan.plugin.ble.data;

/**
 * Connection profile settings: full data logging, reconnect switch and reconnect count.
 */
public class BTOtaProfilesConfig implements IBManagerConfig {
    private final boolean fullDebugPermission;
    private final boolean disableReconnect;
    private final int reconnectCount;

    public BTOtaProfilesConfig(boolean fullDebugPermission, boolean disableReconnect, int reconnectCount) {
        this.fullDebugPermission = fullDebugPermission;
        this.disableReconnect = disableReconnect;
        this.reconnectCount = reconnectCount;
    }

    public boolean isFullDebugPermission() {
        return fullDebugPermission;
    }

    public boolean isDisableReconnect() {
        return disableReconnect;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    /**
     * Names each field, for the manager's configuration log.
     */
    @Override
    public String toString() {
        return "BTOtaProfilesConfig{fullDebugPermission=" + fullDebugPermission + ", disableReconnect="
                + disableReconnect + ", reconnectCount=" + reconnectCount + '}';
    }
}
