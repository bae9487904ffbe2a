/*
 * Holds one process-wide kitchen scale configuration, replaced through setConfig; the holder class
 * creates the single instance on the first getInstance call.
 */
package com.qn.device.out;

public class KitchenConfigManager {
    private QNBleKitchenConfig config;

    private KitchenConfigManager() {
    }

    private static class InstanceHolder {
        private static KitchenConfigManager instance = new KitchenConfigManager();
    }

    public static KitchenConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setConfig(QNBleKitchenConfig config) {
        this.config = config;
    }
}
