/*
 * Result codes for QNResultCallback: QNBleApi passes getCode and getMsg of one constant to
 * onResult. OK is 0, and every error lies between 1001 and 1011.
 */
package com.qn.device.constant;

/**
 * SDK 接口的结果码
 */
public enum CheckStatus {
    /**
     * The message is English text for display; callers should test the numeric code.
     */
    OK(0, "success"),
    ERROR_SDK_NOT_INIT(1001, "SDK is not initialised"),
    ERROR_ILLEGAL_ARGUMENT(1002, "illegal argument"),
    ERROR_FILE_NOT_EXIST(1003, "config file not found"),
    ERROR_FILE_INVALID(1004, "config file is not valid"),
    ERROR_APPID_NOT_MATCH(1005, "app id does not match the config file"),
    ERROR_PACKAGE_NAME_NOT_MATCH(1006, "package name is not in the config file"),
    ERROR_REGISTER_DEVICE(1007, "device registration failed"),
    ERROR_CODER(1008, "share code cannot be decoded"),
    ERROR_CODER_INVALID(1009, "share code is invalid or expired"),
    ERROR_BLE_CONNECT_OVERTIME(1010, "connection timed out"),
    ERROR_DEVICE_TYPE(1011, "device type is not supported by this call");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
