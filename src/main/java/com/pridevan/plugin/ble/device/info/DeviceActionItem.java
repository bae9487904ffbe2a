/*
 * Immutable wrapper around one DeviceAction. The constructor does not check the action, so it may
 * be null. toString names the step for logs.
 */
package com.pridevan.plugin.ble.device.info;

/**
 * One queued step of a device session.
 */
public class DeviceActionItem {
    private final DeviceAction action;

    public DeviceActionItem(DeviceAction action) {
        this.action = action;
    }

    public DeviceAction getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "DeviceActionItem{action=" + action + '}';
    }
}
