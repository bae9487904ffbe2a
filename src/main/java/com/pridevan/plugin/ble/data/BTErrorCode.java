package com.pridevan.plugin.ble.data;

/**
 * Result codes of a setting push, passed to OnSettingListener.onFailure.
 */
public enum BTErrorCode {
    /**
     * Codes are fixed numbers, not ordinals, so reordering entries leaves each code unchanged.
     */
    Success(0),
    ParameterError(1),
    DeviceNotConnected(2),
    ManagerStateError(3),
    DeviceUnsupported(4);

    private final int code;

    BTErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
