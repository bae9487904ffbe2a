package com.pridevan.plugin.ble.data;

/**
 * Kinds of device the plugin serves, with the type code carried in BTDeviceInfo.
 */
public enum BTDeviceType {
    /**
     * Code 0 and every unlisted code both come back as Unknown.
     */
    Unknown(0x00),
    BloodPressureMeter(0x01),
    Oximeter(0x02),
    Thermometer(0x03);

    private final int value;

    BTDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown for a code of no listed type. */
    public static BTDeviceType getDeviceType(int value) {
        for (BTDeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
