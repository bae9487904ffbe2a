/*
 * Shared base for Bluetooth LE controllers. It holds standard characteristic UUID strings and
 * requires subclasses to set up a device's UUIDs and to identify it. Disconnects go to the
 * BleManager singleton, keyed by MAC string.
 */
package com.ellelor.sdk.controller;

import com.ellelor.sdk.ble.BleDevice;
import com.ellelor.sdk.ble.BleManager;

public abstract class BleBaseController extends BaseController {

    /**
     * 设备标识
     */
    public static final String UUID_180A = "0000180a-0000-1000-8000-00805f9b34fb"; //设备信息UUID
    public static final String UUID_1801 = "00001801-0000-1000-8000-00805f9b34fb"; //服务更新UUID
    /**
     * Each string is a 16-bit Bluetooth SIG value written in the standard base UUID form
     * 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    public static final String UUID_2A24 = "00002a24-0000-1000-8000-00805f9b34fb";
    public static final String UUID_2A25 = "00002a25-0000-1000-8000-00805f9b34fb";
    public static final String UUID_2A26 = "00002a26-0000-1000-8000-00805f9b34fb";
    public static final String UUID_2A27 = "00002a27-0000-1000-8000-00805f9b34fb";
    public static final String UUID_2A28 = "00002a28-0000-1000-8000-00805f9b34fb";
    public static final String UUID_2A29 = "00002a29-0000-1000-8000-00805f9b34fb";
    public static final String UUID_2A30 = "00002a30-0000-1000-8000-00805f9b34fb";
    public static final String UUID_2A31 = "00002a31-0000-1000-8000-00805f9b34fb";

    /**
     * All characteristic of 180A DIS UUID
     */
    public static final String[] UUID_IDPS = {
            UUID_2A24,UUID_2A25,UUID_2A26,UUID_2A27,UUID_2A28,UUID_2A29,UUID_2A30,UUID_2A31
    };

    /**
     * Init device UUID
     * @param device
     */
    public abstract void initUUID(BleDevice device);

    /**
     * Identify device
     * @param manufacturer
     * @param device
     */
    public abstract void identify(String manufacturer, BleDevice device);

    /**
     * Disconnect bluetooth connection with device
     * @param mac
     */
    public void disconnect(String mac) {
        // Subclasses that override disconnect should still call super so that this BleManager call
        // happens.
        BleManager.getInstance().disconnect(mac);
    }
}
