package com.pridevan.plugin.ble.data;

/**
 * Turns the plugin's console log on or off.
 */
public class BTLoggerConfig implements IBManagerConfig {
    /**
     * Fixed at construction: switching logging needs a new config object.
     */
    private final boolean enable;

    public BTLoggerConfig(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "BTLoggerConfig{enable=" + enable + '}';
    }
}
