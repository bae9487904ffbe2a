/*
 * Kitchen scale callbacks for weight readings, connection progress and errors; the weight is a
 * double and the error an int code.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleKitchenDevice;

/**
 * 蓝牙厨房秤的监听
 */
public interface QNBleKitchenDataListener {
    void onGetBleKitchenWeight(QNBleKitchenDevice device, double weight);

    void onBleKitchenConnecting(QNBleKitchenDevice device);

    void onBleKitchenConnected(QNBleKitchenDevice device);

    void onBleKitchenDisconnected(QNBleKitchenDevice device);

    void onBleKitchenError(QNBleKitchenDevice device, int errorCode);
}
