package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.base.BaseDevice;

/**
 * 设备扫描监听器
 *
 * @param <T> 设备
 */
public interface DeviceScanListener<T extends BaseDevice> {

    /**
     * 当设备扫描
     */
    void onDeviceAppear(T targetDevice);

}
