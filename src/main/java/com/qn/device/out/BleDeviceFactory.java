/*
 * Process-wide singleton, created by its holder class on the first getInstance call, that returns
 * a new QNBleDevice on every createDevice call.
 */
package com.qn.device.out;

public class BleDeviceFactory {


    private BleDeviceFactory() {
    }

    private static class InstanceHolder {
        private static BleDeviceFactory instance = new BleDeviceFactory();
    }

    public static BleDeviceFactory getInstance() {
        return InstanceHolder.instance;
    }


    public QNBleDevice createDevice() {
        return new QNBleDevice();
    }

}
