/*
 * Scan-stage failures in the 2xxx range: Bluetooth or location switched off, missing Android
 * runtime permissions, no Bluetooth hardware, or no device found. Each permission failure's
 * description carries the full Android permission name, so its text shows which grant was refused.
 */
package com.dravanex.struct.blecenter.exception;

public enum LibScanResponse implements LibResponse {
    BLUETOOTH_TURN_OFF(2001, "BlueTooth Turn Off"),
    LOCATION_TURN_OFF(2002, "Location Turn Off"),
    ACCESS_COARSE_LOCATION_DENIED(2003, "android.permission.ACCESS_COARSE_LOCATION Denied"),
    ACCESS_FINE_LOCATION_DENIED(2004, "android.permission.ACCESS_FINE_LOCATION Denied"),
    BLUETOOTH_SCAN_DENIED(2005, "android.permission.BLUETOOTH_SCAN Denied"),
    BLUETOOTH_CONNECT_DENIED(2006, "android.permission.BLUETOOTH_CONNECT Denied"),
    BLUETOOTH_ADVERTISE_DENIED(2007, "android.permission.BLUETOOTH_ADVERTISE Denied"),
    DEVICE_NOT_SUPPORT_BLUETOOTH(2008, "BluetoothAdapter is null,this device not support bluetooth"),
    CAN_NOT_FOUND_ANY_DEVICE(2009, "Can not find any device"),
    /**
     * Numbering jumps from 2009 to 2014 here, and codes 2010 to 2013 are not defined in this enum.
     */
    BLUETOOTH_DENIED(2014, "android.permission.BLUETOOTH Denied"),
    BLUETOOTH_ADMIN_DENIED(2015, "android.permission.BLUETOOTH_ADMIN Denied");

    public final int code;
    public final String description;

    LibScanResponse(int code, String description) {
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
     * Example output: {"LibScanResponse": {"code":2001, "description": "BlueTooth Turn Off"}}.
     */
    @Override
    public String toString() {
        return "{"
                + "\"LibScanResponse\": {"
                + "\"code\":" + code + ", "
                + "\"description\": \"" + description + '\"'
                + "}"
                + "}";
    }
}
