package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.model.ScanRecord;

/**
 * 整个库停止扫描的监听者共用接口
 */
public interface BleCenterScanListener {

    /**
     * 开始扫描
     */
    default void onStartScan() {
    }

    /**
     * 蓝牙关闭
     */
    default void onBleSwitchOff() {
    }

    /**
     * 出现设备广播
     *
     * @param hashCode   生产者的hashCode
     * @param scanRecord 扫描记录
     */
    default void onDeviceAppear(int hashCode, ScanRecord scanRecord) {
    }

    /**
     * 扫描结束
     */
    default void onStopScan() {
    }

}
