/*
 * Bluetooth adapter power states and the transitions between them, each tagged with a private
 * numeric code from 240 to 248.
 */
package com.pridevan.plugin.ble.link.gatt;

public enum AdapterState {
    Unknown(240),
    TurningOffWithCode(241),
    StateOffWithCode(242),
    TurningOff(243),
    StateOff(244),
    TurningOnWithCode(245),
    StateOnWithCode(246),
    TurningOn(247),
    StateOn(248);

    private int code;

    private AdapterState(int i) {
        this.code = i;
    }
}
