/*
 * Link states with fixed int codes, where code 4 has no constant; fromValue scans every constant
 * and maps any unmatched code, such as 4 or -1, to Unknown.
 */
package com.pridevan.plugin.ble.link.gatt;

public enum ConnectState{

    Unknown(0x00),
    Connecting(0x01),
    ConnectGatt(0x02),
    ConnectSuccess(0x03),
    Disconnected(0x05);

    private int value;

    ConnectState(int value)
    {
        this.value = value;
    }

    public static ConnectState fromValue(int value)
    {
        for (ConnectState state : ConnectState.values()) {
            if (state.getValue() == value) {
                return (state);
            }
        }
        return (ConnectState.Unknown);
    }

    public int getValue()
    {
        return this.value;
    }
}
