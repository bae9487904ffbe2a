/*
 * Connection lifecycle callbacks for one device. QNBleApi hands the listener to its long-lived
 * connection receiver, which calls it as connection broadcasts arrive.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;

/**
 * 设备连接状态的监听
 */
public interface QNBleConnectionChangeListener {
    void onConnecting(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onServiceSearchComplete(QNBleDevice device);

    void onDisconnecting(QNBleDevice device);

    void onDisconnected(QNBleDevice device);

    void onConnectError(QNBleDevice device, int errorCode);

    void onStartInteracting(QNBleDevice device);
}
