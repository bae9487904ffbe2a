package com.ellelor.communication.control;

/**
 * A stand-in for the iHealth SDK core: the commands for the HS2S scale. The SDK hands a control
 * out only for a connected device (iHealthDevicesManager); results arrive as onDeviceNotify
 * events.
 */
public interface Hs2sControl {

    void disconnect();

    void getBattery();

    void getAnonymousData();
}
