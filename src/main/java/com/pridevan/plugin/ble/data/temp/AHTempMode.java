/*
 * Maps the thermometer's numeric measuring mode to a named constant; getMode returns Unknown for 0
 * and for any value outside 1 to 4.
 */
package com.pridevan.plugin.ble.data.temp;

public enum  AHTempMode {
    Unknown(0),
    Adult(1),
    Children(2),
    Ear(3),
    Material(4);

    private int value;

    AHTempMode(int value){
        this.value = value;
    }

    public static AHTempMode getMode(int value){
        for (AHTempMode mode : AHTempMode.values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return Unknown;
    }

    public int getValue() {
        return this.value;
    }
}
