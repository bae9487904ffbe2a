/*
 * Turns measurement, battery, firmware-version and scale-user events from a scale connection into
 * in-process broadcasts through LocalBroadcastManager. Each overridden callback builds an Intent
 * with its own action string, attaches the device address and the callback's values as extras, and
 * sends it to receivers registered for that action. Nothing is stored between calls; every method
 * works only from its arguments and the address and context fields inherited from
 * MeasurePresenter. The only callback that reshapes its data before broadcasting is onGetData; the
 * rest pass their arguments through unchanged.
 */
package com.dravanex.scale.measure.ble.va;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.ota.jieli.OutSideOtaLogger;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for one scale. It has no fields of its own, so every callback depends only on the
 * inherited address and context.
 */
public class VAMeasurePresenter extends MeasurePresenter {


    /**
     * Both arguments go straight to MeasurePresenter, which supplies the mDeviceAddress and mCtx
     * used by every broadcast below.
     */
    public VAMeasurePresenter(String deviceMac, Context context) {
        super(deviceMac, context);
    }

    @Override
    public void onGetData(ScaleMeasuredBean data, boolean hasEightElectrode, BleScale bleScale) {
        // Readings with zero weight end here and are never broadcast, so receivers see only
        // nonzero weights from this path.
        if (data.getData().getWeight() == 0) {
            QNBleLogger.innerD("过滤掉为0的那些体重数据");
            return;
        }
        // The clone is taken before generate() runs, so it holds the body-fat and resistance
        // values as they arrived from the scale.
        BleScaleData copyScaleData = (BleScaleData) data.getData().clone();
        data = data.generate();
        // If generate() returns null, the reading is dropped and no broadcast is sent.
        if (data == null)
            return;

        // Decides which body-fat value is kept. If the scale sent 0 and resistance50 is 0, the
        // else branch writes 0 back. If the scale sent 22.5, that value replaces the computed one.
        // If the scale sent 0 and resistance50 is 500, the value from generate() stays.
        if (copyScaleData.getBodyfat() == 0 && copyScaleData.getResistance50() > 0) {
            QNBleLogger.innerD("直接使用计算得出的数据");
        } else {
            data.getData().setBodyfat(copyScaleData.getBodyfat());
        }

        // Uses the same action and extras as onGetVATNData, so receivers cannot tell which
        // callback produced a given broadcast.
        Intent logInent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        logInent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", data);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", hasEightElectrode);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        // LocalBroadcastManager delivers only inside this app process. Receivers must register for
        // this exact action string.
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(logInent);
    }


    @Override
    public void onGetRealTimeWeight(double weight, double weightAfterBreath, boolean hasEightElectrode, BleScale bleScale, int decimalPoint) {
        Intent logInent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        // The connection-state extra is set to 1 on every real-time weight broadcast. It is never
        // taken from the arguments.
        logInent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        logInent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", weightAfterBreath);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", hasEightElectrode);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", decimalPoint);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(logInent);
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> datas, boolean hasEightElectrode, boolean broken, BleScale bleScale) {
        Intent logInent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        logInent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", hasEightElectrode);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_STORAGE_IS_CALLED_NORMALLY", broken);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        // The raw cast lets the list be sent as a parcelable array list. Receivers read it back
        // with getParcelableArrayListExtra under the same key.
        logInent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", (ArrayList) datas);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(logInent);
    }

    @Override
    public void onSetScaleConfigResult(boolean success) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", success);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void onGetBatteryLevel(int batteryLevel, boolean isBatteryLevelLow, double voltage, boolean isBatterySupportReplace) {
        // Some extras here use bare lowercase keys instead of the constant-style names. Receivers
        // must read them with exactly these strings.
        Intent intent = new Intent("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("extra_battery_level_new", batteryLevel);
        intent.putExtra("extra_battery_is_low_level_new", isBatteryLevelLow);
        intent.putExtra("extra_voltage", voltage);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY", isBatterySupportReplace);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void getScaleInfo(int softVersion, int bleVersion) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", softVersion);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void getHardwareVersion(int hardwareVersion) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_HARDWARE_VERSION", hardwareVersion);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void getBleVersion(int bleVersion) {
        // Logs through OutSideOtaLogger before broadcasting, so the version shows up in that log
        // even when no receiver is registered.
        OutSideOtaLogger.log("发送bleVersion " + bleVersion);
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


    @Override
    public void onUserRegisterResult(UserRegisterResult userRegisterData) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", userRegisterData);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void onUserVisitResult(UserVisitResult userVisitData) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", userVisitData);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void onDeleteUserResult(UserDefinedDeleteResult userDeleteData) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", userDeleteData);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


    @Override
    public void onGetVaScaleUserInfoList(ArrayList<Integer> indexes, ArrayList<VaScaleUserInfo> vaScaleUserInfoList) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putIntegerArrayListExtra("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT", indexes);
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT", vaScaleUserInfoList);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


    @Override
    public void onSetVaScaleConfigResult(VaScaleConfigResult vaScaleConfigResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_VA_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_VA_SCALE_CONFIG_RESULT", vaScaleConfigResult);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void onUpdateUserInfoWithoutVisit(int index, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX", index);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT", result);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void getIsSupportUpdateUserInfoWithoutVisit(boolean isSupportUpdateUserInfoWithoutVisit) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        // The capability flag uses a bare lowercase key, as the battery and support-function
        // broadcasts do.
        intent.putExtra("extra_is_support_update_userinfo_without_visit", isSupportUpdateUserInfoWithoutVisit);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void getSupportFunction(boolean isSupportControlFatMeasurement, boolean isSupportIdentifyWeight, boolean isStorageDataHasUserinfo) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("extra_is_support_control_fat_measurement", isSupportControlFatMeasurement);
        intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
        intent.putExtra("extra_is_storage_data_has_userinfo", isStorageDataHasUserinfo);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }


    @Override
    public void onGetVATNData(ScaleMeasuredBean data, boolean hasEightElectrode, BleScale bleScale) {
        Intent logInent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        logInent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", data);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", hasEightElectrode);
        logInent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(logInent);
    }

    /**
     * Not an override, so it runs only when other code in the program calls it on this presenter.
     * callbackId is passed through as-is under the sync user ID key.
     */
    public void syncUserInfoComplete(String callbackId, int index, boolean isSuccess) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", callbackId);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", index);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", isSuccess);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void onGetIdentifyWeightResult(boolean identifyWeierResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", identifyWeierResult);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void onSendRecentDataComplete(boolean isSuccess, BleScale bleScale) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SEND_RECENTDATA_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SEND_RECENTDATA_RESULT", isSuccess);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void onResOverwriteComplete(String status, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE", status);
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mDeviceAddress);
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }
}
