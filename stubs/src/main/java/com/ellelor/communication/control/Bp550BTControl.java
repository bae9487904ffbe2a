package com.ellelor.communication.control;

/**
 * A stand-in for the iHealth SDK core: the commands for the KN-550BT tensiometer. The SDK hands a
 * control out only for a connected device (iHealthDevicesManager); results arrive as
 * onDeviceNotify events.
 */
public interface Bp550BTControl {

    void disconnect();

    void getBattery();

    void getOfflineData();
}
