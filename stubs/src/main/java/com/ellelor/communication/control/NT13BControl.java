package com.ellelor.communication.control;

/**
 * A stand-in for the iHealth SDK core: the commands for the NT13B thermometer. The SDK hands a
 * control out only for a connected device (iHealthDevicesManager); results arrive as
 * onDeviceNotify events.
 */
public interface NT13BControl {

    void disconnect();

    void getMeasurement();
}
