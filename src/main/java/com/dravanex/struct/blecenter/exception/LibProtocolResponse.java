/*
 * Protocol-level failures in the 5xxx range. They cover network pairing steps, unit setting, time
 * sync, screen-off delay, and Wi-Fi or server disconnects. The codes jump from 5005 to 5008, so
 * 5006 and 5007 are not defined in this enum.
 */
package com.dravanex.struct.blecenter.exception;

/**
 * 5xxx protocol exception
 */

public enum LibProtocolResponse implements LibResponse {
    PAIR_NET_FAIL_START_ERROR(5001, "Start Error"),
    PAIR_NET_FAIL_INFO_ERROR(5002, "Info Error"),
    PAIR_NET_FAIL_CONNECT_ERROR(5003, "Connect Error"),
    SET_UNIT_FAIL(5004, "Set unit fail"),
    SYNC_DEVICE_TIME_FAIL(5005, "Sync device time fail"),
    DELAY_SCREEN_OFF_FAIL(5008, "Delay screen off fail"),
    PAIR_NET_FAIL_RECEIVE_ERROR(5009, "DEVICE RECEIVE ERROR"),
    WIFI_DISCONNECT(5010, "WIFI DISCONNECT"),
    SERVER_DISCONNECT(5011, "SERVER DISCONNECT");

    public final int code;
    public final String description;

    LibProtocolResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * The JSON key here is "LibPairNetResponse", for example {"LibPairNetResponse": {"code":5004,
     * "description": "Set unit fail"}}. Anything parsing this text has to expect that key.
     */
    @Override
    public String toString() {
        return "{"
                + "\"LibPairNetResponse\": {"
                + "\"code\":" + code + ", "
                + "\"description\": \"" + description + '\"'
                + "}"
                + "}";
    }
}
