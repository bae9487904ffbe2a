package com.pridevan.plugin.ble.data;

import com.pridevan.plugin.ble.link.gatt.ConnectState;

/**
 * Connection state reported to the app. The status codes are those of ConnectState, so
 * ConnectState.fromValue(getStatus()) gives the link state back; ConnectFailure has no link state.
 */
public enum BTConnectState {
    Unknown(0x00),
    Connecting(0x01),
    GattConnected(0x02),
    ConnectSuccess(0x03),
    ConnectFailure(0x04),
    Disconnect(0x05);

    private final int status;

    BTConnectState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Matched by numeric value, not ordinal. A null state, or a value with no entry, gives
     * Unknown.
     */
    public static BTConnectState getConnectionStatus(ConnectState state) {
        if (state != null) {
            for (BTConnectState item : values()) {
                if (item.status == state.getValue()) {
                    return item;
                }
            }
        }
        return Unknown;
    }
}
