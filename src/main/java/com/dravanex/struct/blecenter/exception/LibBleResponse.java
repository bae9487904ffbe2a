/*
 * BLE connection and characteristic errors numbered 3001 to 3010, each with a short English
 * description. Through LibResponse they compare with other response families by code alone, and
 * toString renders a small JSON object.
 */
package com.dravanex.struct.blecenter.exception;

public enum LibBleResponse implements LibResponse {
    DEVICE_NOT_CONNECT(3001, "Device not connect"),
    REPEAT_DEVICE_CONNECT(3002, "Repeat device connect"),
    DEVICE_CONNECT_FAIL(3003, "Device connect fail"),
    DEVICE_NOT_ALLOW_INTERACT(3004, "Device not allow interact"),
    ILLEGAL_DEVICE(3005, "Illegal device"),
    DEVICE_SERVICE_ABNORMAL(3006, "Device service abnormal"),
    DEVICE_CHARACTERISTIC_ABNORMAL(3007, "Device service abnormal"),
    WRITE_CHARACTERISTIC_FAIL(3008, "Write characteristic fail"),
    ENABLE_CHARACTERISTIC_FAIL(3009, "Enable characteristic fail"),
    READ_CHARACTERISTIC_FAIL(3010, "Read characteristic fail");

    /**
     * These codes do not overlap the 0, 1xxx, 2xxx, 5xxx or 6xxx values used by the other response
     * enums here.
     */
    public final int code;
    public final String description;

    LibBleResponse(int code, String description) {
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
     * Built by plain concatenation, for example {"LibBleResponse": {"code":3001, "description":
     * "Device not connect"}}, with a space after each comma but none after "code":.
     */
    @Override
    public String toString() {
        return "{"
                + "\"LibBleResponse\": {"
                + "\"code\":"
                + code
                + ", "
                + "\"description\": \""
                + description
                + '\"'
                + "}"
                + "}";
    }
}
