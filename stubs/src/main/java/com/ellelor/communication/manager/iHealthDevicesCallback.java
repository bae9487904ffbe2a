package com.ellelor.communication.manager;

/**
 * A stand-in for the iHealth SDK core: the events the SDK hands to a registered client. Every
 * event does nothing unless the client overrides it.
 */
public class iHealthDevicesCallback {

    public void onScanDevice(String mac, String deviceType, int rssi) {
    }

    public void onScanError(String reason, long latency) {
    }

    public void onScanFinish() {
    }

    /**
     * status: 1 connected, 2 disconnected, 5 connection failed.
     */
    public void onDeviceConnectionStateChange(String mac, String deviceType, int status, int errorID) {
    }

    public void onDeviceNotify(String mac, String deviceType, String action, String message) {
    }
}
