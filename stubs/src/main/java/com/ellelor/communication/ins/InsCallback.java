package com.ellelor.communication.ins;

/** A stand-in for the iHealth SDK core's channel from a device's command set to the app's callbacks. */
public interface InsCallback {

    void onNotify(String mac, String type, String action, String message);
}
