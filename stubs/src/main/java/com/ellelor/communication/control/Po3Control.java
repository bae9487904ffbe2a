package com.ellelor.communication.control;

/**
 * A stand-in for the iHealth SDK core: the commands for the PO3 oximeter. The SDK hands a control
 * out only for a connected device (iHealthDevicesManager); results arrive as onDeviceNotify
 * events.
 */
public interface Po3Control {

    void disconnect();

    void startMeasure();
}
