/*
 * Runnable posted with a delay that runs the step returned by the device's nextProtocolStep
 * through AojTempDevice.runAction.
 */
package com.pridevan.plugin.ble.device.protocol;

class DeviceActionTask implements Runnable {

    final AojTempDevice device;

    DeviceActionTask(AojTempDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        AojTempDevice.runAction(device, device.nextProtocolStep());
    }
}
