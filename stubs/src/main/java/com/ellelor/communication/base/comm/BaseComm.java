package com.ellelor.communication.base.comm;

/** A stand-in for the iHealth SDK core's link to a device (Bluetooth or USB). */
public interface BaseComm {

    void sendData(String mac, byte[] data);

    /** Ends the link of the one device this link serves. */
    void disconnect();

    void disconnect(String mac);
}
