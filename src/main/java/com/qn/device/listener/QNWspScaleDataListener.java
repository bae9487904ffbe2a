/*
 * Scale listener with extra WSP callbacks for user registration, location sync, serial number and
 * factory reset, each tied to one device.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

/**
 * WSP 秤的数据监听
 */
public interface QNWspScaleDataListener extends QNScaleDataListener {
    void wspRegisterUserComplete(QNBleDevice device, QNUser user);

    void wspLocationSyncStatus(QNBleDevice device, boolean isSuccess);

    void wspReadSnComplete(QNBleDevice device, String sn);

    void wspRestoreFactorySettings(QNBleDevice device, boolean isSuccess);
}
