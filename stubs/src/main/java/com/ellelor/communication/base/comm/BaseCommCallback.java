package com.ellelor.communication.base.comm;

import java.util.Map;

/** A stand-in for the iHealth SDK core's connection events (status 1 connected, 2 disconnected). */
public interface BaseCommCallback {

    void onConnectionStateChange(String mac, String type, int status, int errorID, Map<String, Object> manufactorData);
}
