/*
 * Static pass-through for the new protocol scale connection: every method fetches the instance
 * from ScaleNewWspServiceManager.getInstance(context) and forwards its arguments unchanged,
 * returning the manager's result where there is one. start begins a connection with the given
 * scale and user, and stop ends it. The other calls issue commands or queries through that same
 * manager, so a caller only needs a Context.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.fuction.ScaleUserGoal;

import java.util.List;

/**
 * 新Wifi协议体脂秤连接模块门面类
 */
public class ScaleNewWspService {

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        ScaleNewWspServiceManager.getInstance(context).startConnect(context, bleScale, bleUser);
    }

    public static void stop(Context context) {
        ScaleNewWspServiceManager.getInstance(context).stopConnect();
    }

    public static boolean switchHoldBabyMode(Context context, boolean isOpen) {
        return ScaleNewWspServiceManager.getInstance(context).switchHoldBabyMode(isOpen);
    }

    public static boolean identifyWeight(Context context, Double weight) {
        return ScaleNewWspServiceManager.getInstance(context).identifyWeight(weight);
    }

    public static void searchWifi(Context context) {
        ScaleNewWspServiceManager.getInstance(context).searchWifi();
    }

    public static boolean setGoal(Context context, ScaleUserGoal scaleUserGoal) {
        return ScaleNewWspServiceManager.getInstance(context).setGoal(scaleUserGoal);
    }

    public static boolean isConnected(Context context) {
        return ScaleNewWspServiceManager.getInstance(context).isConnected();
    }

    /**
     * The list is forwarded as given; what an empty or null list does is decided by the manager.
     */
    public static boolean deleteUser(Context context, List<Integer> list) {
        return ScaleNewWspServiceManager.getInstance(context).deleteUser(list);
    }
}
