package com.pridevan.plugin.ble.data;

/**
 * A device address with what it sent or reported, passed through the sync handler.
 */
public class BTHandlerMsg {
    private final String macAddress;
    /**
     * Its type depends on the message, so the receiver must know what to cast it to.
     */
    private final Object data;

    public BTHandlerMsg(String macAddress, Object data) {
        this.macAddress = macAddress;
        this.data = data;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public Object getData() {
        return data;
    }
}
