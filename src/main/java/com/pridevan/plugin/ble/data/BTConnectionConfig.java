package com.pridevan.plugin.ble.data;

/**
 * Delay in milliseconds before the sync service restarts after Bluetooth comes back on.
 */
public class BTConnectionConfig implements IBManagerConfig {
    /**
     * Not checked: zero or a negative delay is kept exactly as given.
     */
    private final long delayTime;

    public BTConnectionConfig(long delayTime) {
        this.delayTime = delayTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    @Override
    public String toString() {
        return "BTConnectionConfig{delayTime=" + delayTime + '}';
    }
}
