/*
 * Turns height-scale device events into in-process broadcasts. Each method builds an Intent for
 * one action, tags it with the device address from the MeasurePresenter parent, adds the event's
 * values as extras, and sends it through LocalBroadcastManager with the parent's context. The
 * class keeps no fields of its own. Receivers therefore get an event only if they are registered
 * when it is sent.
 */
package com.dravanex.heightscale;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.heightscale.constant.HeightScaleConstant;
import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;

public class HeightMeasurePresenter extends MeasurePresenter {

    /**
     * mDeviceAddress and mCtx, used by every method below, come from MeasurePresenter; this
     * constructor only passes both arguments to it.
     */
    public HeightMeasurePresenter(String deviceAddress, Context ctx) {
        super(deviceAddress, ctx);
    }

    /**
     * Broadcasts a live height reading, which receivers read with getDoubleExtra under
     * EXTRA_REAL_TIME_HEIGHT, together with the mode status and the scale that produced it.
     */
    public void getRealTimeHeight(double height, HeightModeStatus modeStatus, BleScale scale) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_REAL_TIME_HEIGHT);
        // The device-address and scale keys are literal strings, not HeightScaleConstant fields,
        // so a receiver must use exactly these strings to read them back.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_REAL_TIME_HEIGHT, height);
        // modeStatus, scale and the other object extras in this class compile only if their types
        // are Parcelable or Serializable, since those are the putExtra overloads that accept such
        // objects.
        intent.putExtra(HeightScaleConstant.EXTRA_MODE_STATUS, modeStatus);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        // LocalBroadcastManager delivers only within this app's process, and sendBroadcast queues
        // delivery to the main thread instead of calling receivers here.
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Reports a failed height measurement; unlike getRealTimeHeight it carries no height value,
     * only the mode status, scale and address.
     */
    public void getRealTimeHeightFail(HeightModeStatus modeStatus, BleScale scale) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_MEASURE_HEIGHT_FAIL);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_MODE_STATUS, modeStatus);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * success is the outcome of clearing the scale's Wi-Fi settings; receivers read it with
     * getBooleanExtra under EXTRA_CLEAR_WIFI_CONFIG.
     */
    public void onClearWifiConfig(boolean success) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_CLEAR_WIFI_CONFIG);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_CLEAR_WIFI_CONFIG, success);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    public void onFetchWifiInfo(HeightScaleWiFIInfo wifiInfo) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_FETCH_WIFI_INFO);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_FETCH_WIFI_INFO, wifiInfo);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Delivers a scanned bar code together with the scale that read it; failures go through
     * onGetBarCodeFail instead, whose broadcast has no code extra.
     */
    public void onGetBarCode(String barCode, BleScale scale) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_GET_BARCODE);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_GET_BARCODE, barCode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    public void onGetBarCodeFail(BleScale scale) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_BARCODE_FAIL);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * isOpen tells receivers whether the bar code gun is now on or off.
     */
    public void onGetBarCodeGunState(boolean isOpen) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_BARCODE_GUN_STATE);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_BARCODE_GUN_STATE, isOpen);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    public void onGetHeightDeviceInfo(HeightDeviceInfo deviceInfo) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_GET_HEIGHT_DEVICE_INFO);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_HEIGHT_DEVICE_INFO, deviceInfo);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Unlike the other methods, the action and the weight key are literal scale-package strings
     * rather than HeightScaleConstant fields, so receivers must register for that exact action. A
     * connection state of 1 is attached on every call.
     */
    public void onGetRealTimeWeight(double weight, HeightModeStatus modeStatus, BleScale scale) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra(HeightScaleConstant.EXTRA_MODE_STATUS, modeStatus);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        // 发送广播秤上称到的实时体重
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * isSuccess is the outcome of a factory reset, read back as a boolean under
     * EXTRA_RESET_FACTORY.
     */
    public void onGetResetFactory(boolean isSuccess) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_RESET_FACTORY);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_RESET_FACTORY, isSuccess);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Note the key mapping: the acquisitionCompleted flag goes under EXTRA_GET_WIFI_SSID and the
     * SSID text under EXTRA_WIFI_SSID, so a receiver should check the flag before using the
     * string.
     */
    public void onGetWifiSSID(String wifiSSID, boolean acquisitionCompleted) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_GET_WIFI_SSID);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_GET_WIFI_SSID, acquisitionCompleted);
        intent.putExtra(HeightScaleConstant.EXTRA_WIFI_SSID, wifiSSID);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * wifiNum is passed through as an int, so receivers read it with getIntExtra; a count of zero
     * is sent like any other value.
     */
    public void onScanWifiFinish(int wifiNum) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_SCAN_WIFI_FINISH);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra(HeightScaleConstant.EXTRA_SCAN_WIFI_FINISH, wifiNum);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    /**
     * Extras are looked up by key, so placing the result before the address changes nothing for
     * receivers.
     */
    public void onSetCompatConfigResult(CompatHeightScaleConfigResult compatHeightScaleConfigResult, BleScale scale) {
        Intent intent = new Intent(HeightScaleConstant.ACTION_COMPAT_CONFIG_RESULT);
        intent.putExtra(HeightScaleConstant.EXTRA_COMPAT_CONFIG_RESULT, compatHeightScaleConfigResult);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

}
