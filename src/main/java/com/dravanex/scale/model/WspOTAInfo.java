/*
 * Holds the firmware version, hardware model and scale version for a WSP advertisement. The class
 * has no setters, and its fields start at 0.
 */
package com.dravanex.scale.model;

/**
 * WSP 秤广播中的 OTA 信息
 */
public class WspOTAInfo {
    private int current_firmware_version;
    private int hardware_model;
    private int scaleVersion;

    public int getCurrent_firmware_version() {
        return current_firmware_version;
    }

    public int getHardware_model() {
        return hardware_model;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }
}
