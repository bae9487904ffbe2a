/*
 * Main callback set for a connected scale. QNBleApi gives it to ScaleDataReceiver and
 * ScaleEventReceiver when a device connects, and they deliver weights, finished and stored
 * measurements, battery, version, serial number, state and events. Implementers must supply every
 * abstract method, but they may leave out the height-scale and slim-scale methods.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNHeightDeviceFunction;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleStoreData;

import java.util.List;

/**
 * 秤的测量数据与事件的监听；身高秤与减重秤专用的回调有空的默认实现
 */
public interface QNScaleDataListener {
    void onGetUnsteadyWeight(QNBleDevice device, double weight);

    void onGetScaleData(QNBleDevice device, QNScaleData data);

    void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList);

    void onGetElectric(QNBleDevice device, int electric);

    void onScaleStateChange(QNBleDevice device, int status);

    void onScaleEventChange(QNBleDevice device, int scaleEvent);

    void onGetBleVer(QNBleDevice device, int bleVer);

    void onGetBatteryLevel(QNBleDevice device, int batteryLevel, boolean isLowLevel);

    void readSnComplete(QNBleDevice device, String sn);

    /**
     * The bar-code callbacks name the device only by its mac text rather than by a QNBleDevice.
     */
    void onGetBarCode(String mac, String barCode);

    void onGetBarCodeFail(String mac);

    void onGetBarCodeGunState(String mac, boolean isOpen);

    /**
     * Each flag covers one setting (voice, weight unit, height unit, volume), so some can succeed
     * while others fail.
     */
    default void onSetHeightScaleConfigState(QNBleDevice device, boolean isVoiceSuccess, boolean isWeightUnitSuccess,
                                             boolean isHeightUnitSuccess, boolean isVolumeSuccess) {
    }

    default void onGetHeightScaleConfig(QNBleDevice device, QNHeightDeviceFunction function) {
    }

    default void onResetHeightScaleState(QNBleDevice device, boolean isSuccess) {
    }

    default void onClearHeightScaleWifiConfigState(QNBleDevice device, boolean isSuccess) {
    }

    default void onGetHeightScaleWifiConfig(QNBleDevice device, boolean isSuccess, String ssid) {
    }

    default void onScanHeightScaleWifiSsidResult(QNBleDevice device, String ssid, int rssi) {
    }

    default void onScanHeightScaleWifiSsidFinish(QNBleDevice device, int state) {
    }

    /**
     * The slim-device results and deviceRestoreFactorySettings report an int code instead of a
     * success flag.
     */
    default void updateSlimDeviceConfigResult(QNBleDevice device, int code) {
    }

    default void updateUserCurveDataResult(QNBleDevice device, int code) {
    }

    default void updateUserSlimConfigResult(QNBleDevice device, int code) {
    }

    default void deviceRestoreFactorySettings(QNBleDevice device, int code) {
    }
}
