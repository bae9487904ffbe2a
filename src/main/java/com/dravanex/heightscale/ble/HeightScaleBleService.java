/*
 * Static entry point for driving a height scale over Bluetooth. Each method fetches the
 * HeightScaleBleServiceManager instance for the given context and forwards its arguments
 * unchanged, so callers never hold the manager themselves. start passes the scale and user to
 * startConnect, and stop calls stopConnect. Where a Callback<Boolean> is taken, the outcome
 * arrives through it; sendQrCodeUrl alone returns its result directly.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;

import com.dravanex.common.Callback;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class HeightScaleBleService {

    public static void start(Context ctx, BleScale scale, BleUser user) {
        HeightScaleBleServiceManager.getInstance(ctx).startConnect(ctx, scale, user);
    }

    public static void stop(Context ctx) {
        HeightScaleBleServiceManager.getInstance(ctx).stopConnect();
    }

    public static void scanWifi(Context ctx, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(ctx).scanWifi(callback);
    }

    public static boolean sendQrCodeUrl(Context ctx, UserMode mode, String qrCodeUrl) {
        return HeightScaleBleServiceManager.getInstance(ctx).sendQrCodeUrl(mode, qrCodeUrl);
    }

    public static void getHeightScaleWifiConfig(Context ctx, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(ctx).getHeightScaleWifiConfig(callback);
    }

    /**
     * setHeightScaleConfig and switchHeightScaleUser take no callback and return nothing, so this
     * class gives callers no result for either.
     */
    public static void setHeightScaleConfig(Context ctx, HeightDeviceInfo config) {
        HeightScaleBleServiceManager.getInstance(ctx).setHeightScaleConfig(config);
    }

    public static void getHeightScaleConfig(Context ctx, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(ctx).getHeightScaleConfig(callback);
    }

    public static void startPairHeightScaleWifi(Context ctx, HeightScaleWiFIInfo wifiInfo, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(ctx).startPairHeightScaleWifi(wifiInfo, callback);
    }

    public static void clearHeightScaleWifiConfig(Context ctx, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(ctx).clearHeightScaleWifiConfig(callback);
    }

    public static void resetHeightScale(Context ctx, Callback<Boolean> callback) {
        HeightScaleBleServiceManager.getInstance(ctx).resetHeightScale(callback);
    }

    public static void switchHeightScaleUser(Context ctx, BleUser user) {
        HeightScaleBleServiceManager.getInstance(ctx).switchHeightScaleUser(user);
    }

}
