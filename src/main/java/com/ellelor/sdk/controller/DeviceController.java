/*
 * Single entry point that sends per-device calls to the model-specific controller chosen by the
 * manufacturer string, either the AM6 type or "BG5A". init must run first: it starts BleManager
 * with the Application and then lets each model controller do its own setup. The dispatching
 * methods are synchronized on this singleton, and a manufacturer string that matches neither case
 * does nothing.
 */
package com.ellelor.sdk.controller;

import android.app.Application;

import com.ellelor.sdk.ble.BleDevice;
import com.ellelor.sdk.ble.BleManager;
import com.ellelor.sdk.controller.am6.Am6Controller;
import com.ellelor.sdk.controller.bg5a.Bg5aController;

public class DeviceController {

    /**
     * Holder idiom: the JVM creates INSTANCE once, when the first getInstance call loads this
     * nested class.
     */
    private static class SingletonHolder {
        private static final DeviceController INSTANCE = new DeviceController();
    }

    public static DeviceController getInstance() {
        return DeviceController.SingletonHolder.INSTANCE;
    }

    public void init(Application context) {
        BleManager.getInstance().init(context);
        Am6Controller.getInstance().init();
        Bg5aController.getInstance().init();
    }

    /**
     * A null manufacturer throws NullPointerException, because a Java switch on a String calls
     * hashCode on it.
     */
    public synchronized void initUUID(String manufacturer, BleDevice device) {
        switch (manufacturer) {
            case Am6Controller.DeviceType:
                Am6Controller.getInstance().initUUID(device);
                break;
            case "BG5A":
                Bg5aController.getInstance().initUUID(device);
                break;
        }
    }

    public synchronized void identifyDevice(String mac, String manufacturer, BleDevice device) {
        switch (manufacturer) {
            case Am6Controller.DeviceType:
                Am6Controller.getInstance().identify(mac, device);
                break;
            case "BG5A":
                Bg5aController.getInstance().identify(mac, device);
                break;
        }
    }

    public synchronized void removeDevice(String mac, String manufacturer) {
        switch (manufacturer) {
            case Am6Controller.DeviceType:
                Am6Controller.getInstance().removeDevice(mac);
            case "BG5A":
                Bg5aController.getInstance().removeDevice(mac);
                break;
        }
    }
}
