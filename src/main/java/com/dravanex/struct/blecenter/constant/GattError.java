/*
 * Maps a connection status code from the Bluetooth stack to a readable name for logs; the class
 * holds only this static method.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 连接状态回调中 status 的文字说明（Android 蓝牙协议栈的错误码）
 */
public final class GattError {

    private GattError() {
    }

    public static String parseConnectionError(int status) {
        switch (status) {
            case 0x00:
                return "SUCCESS";
            case 0x01:
                return "GATT CONN L2C FAILURE";
            case 0x08:
                return "GATT CONN TIMEOUT";
            case 0x13:
                return "GATT CONN TERMINATE PEER USER";
            case 0x16:
                return "GATT CONN TERMINATE LOCAL HOST";
            case 0x22:
                return "GATT CONN LMP TIMEOUT";
            case 0x3E:
                return "GATT CONN FAIL ESTABLISH";
            case 0x85:
                return "GATT ERROR";
            case 0x100:
                return "GATT CONN CANCEL";
            default:
                // Any status not listed falls through to here with its value in decimal; for
                // example 0x99 gives "UNKNOWN (153)".
                return "UNKNOWN (" + status + ")";
        }
    }
}
