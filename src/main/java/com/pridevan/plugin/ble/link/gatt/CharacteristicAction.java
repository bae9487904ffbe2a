package com.pridevan.plugin.ble.link.gatt;

/**
 * GATT operations queued by a handler, and the markers that close a group of them. The value of
 * EnableCharacteristic and DisableCharacteristic is also the command of a setting push that
 * switches the device's notifications.
 */
public enum CharacteristicAction {
    /**
     * Values are fixed: Enable and Disable also go out as push commands, so renumbering changes
     * what the device receives.
     */
    Unknown(0x00),
    ReadCharacteristic(0x01),
    ReadDone(0x02),
    EnableCharacteristic(0x03),
    EnableDone(0x04),
    DisableCharacteristic(0x05),
    DisableDone(0x06),
    WriteCharacteristic(0x07),
    RequestMtu(0x08);

    private final int value;

    CharacteristicAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
