/*
 * Static pass-through for the Ws protocol scale connection: each method resolves the instance from
 * ScaleWspBleServiceManager.getInstance(context) and delegates to it with the same arguments,
 * returning its boolean where one exists. start and stop bracket the connection. The other methods
 * issue commands (reset, fat-measurement switch, weight identification, Wi-Fi search, user
 * deletion), read connection state, or feed the resistance-overwrite path.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.struct.blecenter.model.EightResistanceData;

import java.util.List;

/**
 * Ws协议体脂秤连接模块门面类
 */
public class ScaleWspBleService {

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        ScaleWspBleServiceManager.getInstance(context).startConnect(context, bleScale, bleUser);
    }

    public static void stop(Context context) {
        ScaleWspBleServiceManager.getInstance(context).stopConnect();
    }

    public static boolean reset(Context context) {
        return ScaleWspBleServiceManager.getInstance(context).reset();
    }

    /**
     * The two flags keep their order when forwarded, isOpenBabyMode first and then isOpen; both
     * are boolean, so swapped arguments at a call site are not caught by the compiler.
     */
    public static boolean setFatMeasurementSwitch(Context context,boolean isOpenBabyMode ,boolean isOpen) {
        return ScaleWspBleServiceManager.getInstance(context).setFatMeasurementSwitch(isOpenBabyMode,isOpen);
    }

    public static boolean identifyWeight(Context context, Double weight) {
        return ScaleWspBleServiceManager.getInstance(context).identifyWeight(weight);
    }

    public static void searchWifi(Context context) {
        ScaleWspBleServiceManager.getInstance(context).searchWifi();
    }

    public static boolean isConnected(Context context) {
        return ScaleWspBleServiceManager.getInstance(context).isConnected();
    }

    public static boolean deleteUser(Context context, List<Integer> userStoreNumberList){
        return ScaleWspBleServiceManager.getInstance(context).deleteUser(userStoreNumberList);
    }

    public static boolean isResOverwriteScaleConnected(Context context){
        return ScaleWspBleServiceManager.getInstance(context).isResOverwriteScaleConnected();
    }

    /**
     * Passes the resistance data and token to the manager without returning anything, so callers
     * get no success flag from this call.
     */
    public static void offerOverwriteResistanceData(Context context, EightResistanceData data, String token){
        ScaleWspBleServiceManager.getInstance(context).offerOverwriteResistanceData(data, token);
    }
}
