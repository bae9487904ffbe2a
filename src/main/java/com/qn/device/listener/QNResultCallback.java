/*
 * Receives the code and message of a CheckStatus after a QNBleApi call.
 */
package com.qn.device.listener;

/**
 * 接口调用结果的回调
 */
public interface QNResultCallback {
    void onResult(int code, String msg);
}
