/*
 * General library outcomes: SUCCESS with code 0, and generic failures numbered from 1001 to 1006.
 * LibResponse.isSuccess compares against SUCCESS's code, so a response counts as success only when
 * its code is 0.
 */
package com.dravanex.struct.blecenter.exception;

public enum  LibCommonResponse implements LibResponse {
    SUCCESS(0, "Success"),
    TIMEOUT(1001, "Time out"),
    PARAMETER_INVALID(1002, "Parameter invalid"),
    OUTPUT_INVALID(1003, "Output invalid"),
    NOT_INITIALIZED_BLE_CENTER(1004, "Not initialized BleCenter"),
    UNKNOWN_ERROR(1005, "UNKNOWN ERROR"),
    BLE_VERSION_ERROR(1006, "BLE VERSION ERROR");

    public final int code;
    public final String description;

    LibCommonResponse(int code, String description) {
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
     * Example output: {"LibCommonResponse": {"code":1001, "description": "Time out"}}.
     */
    @Override
    public String toString() {
        return "{"
                + "\"LibCommonResponse\": {"
                + "\"code\":" + code + ", "
                + "\"description\": \"" + description + '\"'
                + "}"
                + "}";
    }
}
