/*
 * Contract of the plugin's public API, implemented by AHDevicePlugin: setup and capability checks,
 * scanning, the managed device list, auto-connect syncing, configuration, logging, setting pushes
 * and Bluetooth state receiver registration, plus shared constants.
 */
package com.pridevan.plugin.ble;

import android.content.Context;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.data.IBManagerConfig;

import java.util.List;

public interface IDevicePluginAbility {

    /**
     * Returned by getVersion.
     */
    String VERSION = "1.0.0-beta18";
    String VERSION_TIMESTAMP = "20220816";
    boolean DEBUG_MODE_PERMISSION = false;
    /**
     * Initial value of AHDevicePlugin.currentBluetoothState, set by initPlugin; it matches no
     * BluetoothAdapter state constant.
     */
    int DEFAULT_BLUETOOTH_STATE = 255;

    String getVersion();

    boolean initPlugin(Context context);

    boolean isSupportBLE();

    boolean isBluetoothAvailable();

    /**
     * In AHDevicePlugin a true result means a scan was actually started.
     */
    boolean searchDevice(BTScanFilter scanFilter, OnSearchingListener callback);

    boolean stopSearch();

    List<BTDeviceInfo> getDeviceCaches();

    void clearScanCache();

    boolean setDevices(List<BTDeviceInfo> infoList);

    boolean addDevice(BTDeviceInfo bTDeviceInfo);

    boolean removeDevice(String macAddress);

    boolean startAutoConnect(OnSyncingListener callback);

    boolean stopAutoConnect();

    BTManagerStatus getManagerStatus();

    void resetSyncingListener(OnSyncingListener callback);

    void setManagerConfig(IBManagerConfig config);

    BTConnectState checkConnectState(String macAddress);

    void appendlog(String logStr);

    void openDebugMode(String path);

    void saveDebugMessage(boolean enableDebug, String logDir, String logFile);

    void pushSetting(String macAddress, BTDeviceSyncSetting setting, OnSettingListener callback);

    void registerReceiver(Context context);

    void unregisterReceiver();
}
