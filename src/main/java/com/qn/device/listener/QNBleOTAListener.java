/*
 * Callbacks for a firmware update on one device; onOTAProgress reports a progress value together
 * with a step number.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;

/**
 * OTA 升级过程的监听
 */
public interface QNBleOTAListener {
    void onOTAStart(QNBleDevice device);

    void onOTAUpgrading(QNBleDevice device);

    void onOTACompleted(QNBleDevice device);

    void onOTAFailed(QNBleDevice device, int errorCode);

    void onOTAProgress(QNBleDevice device, int progress, int step);
}
