package com.dravanex.scale.ota.jieli;

import com.dravanex.scale.model.BleScale;

/**
 * Events come from OtaEventUtil. After onOtaEnd or onOtaFail the listener is cleared and gets
 * nothing more.
 */
public interface OtaListener {
    void onOtaStart(BleScale scale);

    /**
     * 当前正在OTA升级中
     *
     * @param scale 设备
     */
    void onOtaUpgrading(BleScale scale);

    /*** 一个OTA升级结束了 ***/
    void onOtaEnd(BleScale scale);

    /**
     * 发生错误
     *
     * @param scale     设备
     * @param errorCode 错误码
     */
    void onOtaFail(BleScale scale, int errorCode);

    /**
     * 进度信息
     *
     * @param scale    设备
     * @param progress 升级进度  [0 - 100]
     * @param step     升级的步骤
     */
    void onOtaProgress(BleScale scale, int progress, JieLiOtaStep step);
}
