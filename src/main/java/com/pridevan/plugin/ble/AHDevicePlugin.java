/*
 * Single entry point of the BLE plugin: a lazily created singleton that, after initPlugin
 * succeeds, hands work to other services. Scanning goes to BTScanController, and the managed
 * device list and auto-connect syncing go to BTSyncController. Connection lookups and reconnect
 * settings go to ConnectionManager2, setting pushes to MessageService, and logs to ReportCentre.
 * Scan start and stop, device-list edits, sync start and stop, connection-state and receiver
 * methods check initFlag first and refuse to act while it is unset. Adapter broadcasts come
 * through a BleStateReceiver and StateListenerAdapter into analyseBluetoothStatus. The static
 * currentBluetoothState tracks them and decides when an interrupted sync is restarted.
 */
package com.pridevan.plugin.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;

import com.pridevan.plugin.ble.data.BTBroadcastType;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTConnectionConfig;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.data.BTLoggerConfig;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.pridevan.plugin.ble.data.BTOtaProfilesConfig;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.data.BTScanIntervalConfig;
import com.pridevan.plugin.ble.data.IBManagerConfig;
import com.pridevan.plugin.ble.data.IDeviceSetting;
import com.pridevan.plugin.ble.device.info.BleDeviceServiceRegistry;
import com.pridevan.plugin.ble.device.logic.BTScanController;
import com.pridevan.plugin.ble.device.logic.BTSyncController;
import com.pridevan.plugin.ble.device.logic.ConnectionManager2;
import com.pridevan.plugin.ble.device.logic.MessageService;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.BleLinkManager;
import com.pridevan.plugin.ble.link.BleStateReceiver;
import com.pridevan.plugin.ble.link.BluetoothStateListener;
import com.pridevan.plugin.ble.link.OperationType;
import com.pridevan.plugin.ble.link.gatt.ConnectState;
import com.pridevan.plugin.ble.link.gatt.DeviceGattConnection;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;
import com.pridevan.plugin.ble.link.logging.LogWorker;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.link.logging.Logger;
import com.pridevan.plugin.ble.link.logging.ReportCentre;
import com.pridevan.plugin.ble.utils.BleUtils;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AHDevicePlugin extends BaseDevicePlugin implements IDevicePluginAbility {
    /**
     * Set only by a successful initPlugin; while false the guarded methods log a warning and
     * return false, Unknown or nothing.
     */
    protected boolean initFlag;

    /**
     * Lazily created by getInstance; the private constructor keeps this the only instance.
     */
    private static AHDevicePlugin mPlugin;
    /**
     * Context stored by initPlugin; unregisterReceiver removes the broadcast receiver through it.
     */
    private static Context mAppContext;
    /**
     * Holds the delay applied before restarting a sync when Bluetooth comes back on; initPlugin
     * sets 5000 ms and setManagerConfig can replace it.
     */
    private BTConnectionConfig mConnectionConfig;
    /**
     * Last adapter state seen by analyseBluetoothStatus, shared statically; it starts at
     * DEFAULT_BLUETOOTH_STATE (255), which equals none of the BluetoothAdapter STATE_ constants,
     * so the first OFF or ON is never taken for a repeat.
     */
    public static int currentBluetoothState;
    /**
     * Set before registering and cleared before unregistering, so registerReceiver cannot add the
     * receiver twice.
     */
    private boolean isRegisterBleStateReceiver;//标志是否已经注册过蓝牙状态监听广播。
    private BleStateReceiver mBleStateBroadcastReceiver;

    /**
     * Built during field initialisation around this instance so adapter broadcasts reach
     * analyseBluetoothStatus; initPlugin hands it to the BleStateReceiver it creates.
     */
    private BluetoothStateListener mBleBroadcastListener = new StateListenerAdapter(this);

    private AHDevicePlugin() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two plugins.
     */
    public static synchronized AHDevicePlugin getInstance() {
        if (mPlugin == null) {
            mPlugin = new AHDevicePlugin();
        }
        return mPlugin;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public boolean initPlugin(Context context) {
        // After one success, later calls return true at once without initialising the managers
        // again.
        if (initFlag) {
            return initFlag;
        }
        // A null context or an SDK level below 18 leaves the plugin uninitialised and returns
        // false.
        if ((context == null) || (BleUtils.getSdkVersion() < 18)) {
            printLogMessage(
                    getPrintLogInfo("failed to init LSBluetoothManager,unsupported:" + BleUtils.getSdkVersion(),
                            1));
            initFlag = false;
            return initFlag;
        }
        mAppContext = context;
        // Resetting the tracked state and the receiver flag here means the first adapter broadcast
        // after init is handled as a change.
        currentBluetoothState = DEFAULT_BLUETOOTH_STATE;
        this.isRegisterBleStateReceiver = false;
        // The receiver exists from here on, but nothing listens until registerReceiver is called.
        this.mBleStateBroadcastReceiver = new BleStateReceiver(this.mBleBroadcastListener);
        ConnectionManager2.getInstance().init(mAppContext);
        BleLinkManager.getInstance().init(mAppContext);
        BTScanController.getInstance().initControler(mAppContext);
        ReportCentre.getInstance().init(mAppContext, false);
        MessageService.getInstance().init(mAppContext);
        BleDeviceServiceRegistry.getInstance().register();

        // Default 5000 ms delay that handleBluetoothStateOn waits before restarting a sync.
        this.mConnectionConfig = new BTConnectionConfig(5000L);

        initFlag = true;
        return initFlag;
    }

    @Override
    public boolean isSupportBLE() {
        boolean flag;
        if (!initFlag) {
            flag = false;
            printLogMessage(getGeneralLogInfo(null, "unsupported low energy,uninitilaize...", LogType.Warning_Message,
                    null, true));
            return flag;
        }
        flag = BleLinkManager.getInstance().isBleSupported();
        return flag;
    }

    @Override
    public boolean isBluetoothAvailable() {
        boolean flag;
        if (!initFlag) {
            flag = false;
            printLogMessage(getGeneralLogInfo(null, "bluetooth unavailable,uninitilaize...", LogType.Warning_Message,
                    null, true));
            return flag;
        }
        flag = BleLinkManager.getInstance().isBluetoothAvailable();
        return flag;
    }

    @Override
    public boolean searchDevice(BTScanFilter btScanFilter, OnSearchingListener callback) {
        String message;
        // Checks run in order: missing callback, then uninitialised, then Bluetooth unavailable;
        // each failure logs its message and returns false, and true means a scan was started.
        if (callback == null) {
            message = "failed to search device,no callback...";
        } else if (!initFlag) {
            message = "failed to search device,no initManager...";
        } else {
            if (isBluetoothAvailable()) {
                // With a type list the scan uses BTBroadcastType.ALL and SearchResultFilter drops
                // results whose device type is not listed, so an empty list delivers no results;
                // without a filter or list, results go straight to the callback.
                if (btScanFilter != null && btScanFilter.getTypes() != null) {
                    BTScanController.getInstance().searchDevice(
                            BTBroadcastType.ALL,
                            null,
                            new SearchResultFilter(this, btScanFilter, callback));
                } else {
                    BTScanController.getInstance().searchDevice(BTBroadcastType.UNKNOWN,
                                                                null, callback);
                }
                return true;
            } else {
                message = "failed to search device,bluetooth unavailable...";
            }
        }
        printLogMessage(getPrintLogInfo(message, 1));
        return false;
    }

    @Override
    public boolean stopSearch() {
        boolean flag;
        if (!initFlag) {
            flag = false;
            printLogMessage(getPrintLogInfo("failed to stop search device,no initManager...", 1));
        } else {
            BTScanController.getInstance().stopSearch();
            flag = true;
        }
        return flag;
    }

    @Override
    public List<BTDeviceInfo> getDeviceCaches() {
        // Reads the sync controller's managed device map, not the scan cache; returns null rather
        // than an empty list when nothing is stored, otherwise a new list of the map's values.
        Map<String, BTDeviceInfo> cacheMap = BTSyncController.getInstance().getDeviceMap();
        if (cacheMap == null || cacheMap.isEmpty()) {
            return null;
        }

        return new ArrayList<BTDeviceInfo>(cacheMap.values());
    }

    @Override
    public void clearScanCache() {
        BTScanController.getInstance().clearScanCaches();
    }

    @Override
    public boolean setDevices(List<BTDeviceInfo> infoList) {
        if (!initFlag) {
            printLogMessage(getPrintLogInfo("failed to set measure device,uninitialize..", 1));
            return false;
        }
        boolean flag = false;
        // The old list is cleared before adding, so even if every add fails the previous devices
        // are gone.
        BTSyncController.getInstance().clearDevices();
        if (infoList != null && infoList.size() > 0) {
            for (BTDeviceInfo temp : infoList) {
                boolean saveFlag = BTSyncController.getInstance().addDevice(temp);
                // True if at least one add succeeded: adds returning false, true, false give true.
                flag |= saveFlag;
            }
        } else {
            // A null or empty list just clears the devices and counts as success.
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean addDevice(BTDeviceInfo btDeviceInfo) {
        if (!initFlag) {
            printLogMessage(getPrintLogInfo("failed to add measure device,uninitialize..", 1));
            return false;
        }
        return BTSyncController.getInstance().addDevice(btDeviceInfo);
    }

    @Override
    public boolean removeDevice(String macAddress) {
        if (!initFlag) {
            printLogMessage(getPrintLogInfo("failed to delete measure device,uninitialize..", 1));
            return false;
        }
        return BTSyncController.getInstance().removeDevice(macAddress);
    }

    @Override
    public boolean startAutoConnect(OnSyncingListener callback) {
        if (!initFlag) {
            printLogMessage(getGeneralLogInfo(null,
                    "failed to start data syncing service,uninitialized...",
                    LogType.Warning_Message,
                    null,
                    true));
            return false;
        } else {
            printLogMessage(getSupperLogInfo(null, "start data syncing service from app.",
                    LogType.Operating_Msg, null, true));
            // Returns whatever the sync controller reports for starting the service, handing it
            // the callback.
            return BTSyncController.getInstance().startDataSyncService(callback);
        }
    }

    @Override
    public boolean stopAutoConnect() {
        if (!initFlag) {
            printLogMessage(getPrintLogInfo("no permission to stop data syncing service,uninitialize...", 1));
            return false;
        } else {
            printLogMessage(getSupperLogInfo(null, "stop data syncing service from app.", LogType.Operating_Msg, null,
                    true));
            return BTSyncController.getInstance().stopDataSyncService();
        }
    }

    @Override
    public BTManagerStatus getManagerStatus() {
        return BTSyncController.getInstance().getManagerStatus();
    }

    @Override
    public void resetSyncingListener(OnSyncingListener callback) {
        // Silently ignored before init; otherwise the callback is registered with the sync
        // controller.
        if (!initFlag) {
            return;
        }
        BTSyncController.getInstance().registerDataSyncListener(callback);
    }

    @Override
    public void setManagerConfig(IBManagerConfig config) {
        // Not gated by initFlag; a null config is dropped without logging.
        if (config == null) {
            return;
        }
        printLogMessage(getGeneralLogInfo(null, "update config info = " + config.toString(), LogType.Operating_Msg,
                null,
                true));
        // Dispatches on the runtime type; a config of any other type is only logged.
        if (config instanceof BTConnectionConfig) {
            this.mConnectionConfig = (BTConnectionConfig) config;
        } else if (config instanceof BTScanIntervalConfig) {
            BTScanController.getInstance().setScanIntervalConfig(config);
        } else if (config instanceof BTOtaProfilesConfig) {
            BTOtaProfilesConfig profilesConfig = (BTOtaProfilesConfig) config;
            // These write static fields of ConnectionManager2, so the values are shared
            // process-wide rather than held per device.
            ConnectionManager2.LOG_ALL_UPGRADE_FILE_DATA_PERMISSION = profilesConfig.isFullDebugPermission();
            ConnectionManager2.DISABLE_RECONNECT = profilesConfig.isDisableReconnect();
            ConnectionManager2.RECONNECT_COUNT = profilesConfig.getReconnectCount();
        } else if (config instanceof BTLoggerConfig) {
            if (((BTLoggerConfig) config).isEnable()) {
                Logger.enable();
            } else {
                Logger.disable();
            }
        }
    }

    @Override
    public BTConnectState checkConnectState(String macAddress) {
        BTConnectState state = BTConnectState.Unknown;
        // Before init, or for a null or empty address, the answer is Unknown without asking the
        // connection manager.
        if (!initFlag || (macAddress == null) || (macAddress.length() == 0)) {
            return state;
        }
        return ConnectionManager2.getInstance().getConnectState(macAddress);
    }

    @Override
    public void appendlog(String message) {
        String realMessage;
        LogType logType;
        // Even before init the message is still written, but it is prefixed with a failure note
        // and logged as an operating message instead of an app message.
        if (!initFlag) {
            realMessage = "failed to write app log message,no initManager..." + message;
            logType = LogType.Operating_Msg;
        } else {
            realMessage = "app message >>" + message;
            logType = LogType.App_Message;
        }
        printLogMessage(getGeneralLogInfo(null, realMessage, logType, null, true));
    }

    @Override
    public void openDebugMode(String token) {
        Logger.openDebugMode(token);
    }

    @Override
    public void saveDebugMessage(boolean enable, String filepath, String filename) {
        // Enables reporting and sets the log location with an empty middle path part, then creates
        // a worker under a fixed key; exportLogFile finds workers only by the key it is given.
        ReportCentre.getInstance().setEnabled(enable);
        ReportCentre.getInstance().setLogPath(filepath, "", filename);
        ReportCentre.getInstance().createWorker("FFFFFFFFFFFF");
    }

    @Override
    public void pushSetting(String macAddress, BTDeviceSyncSetting setting, OnSettingListener callback) {
        handleDeviceSetting( macAddress, setting, callback);
    }

    private void handleDeviceSetting(String macAddress, IDeviceSetting setting, OnSettingListener callback) {
        // Without a callback the setting is not sent at all, since every outcome is reported
        // through it.
        if (callback == null) {
            return;
        }
        // A missing setting, or one that encodes no bytes, fails with ParameterError before any
        // connection lookup.
        if (setting == null || setting.encodeCmdBytes() == null) {
            callback.onFailure(BTErrorCode.ParameterError.getCode());
            return;
        }
        String cmdInfo = String.format("%X", setting.getCmd());
        DeviceGattConnection connection = ConnectionManager2.getInstance().getConnection(macAddress);
        // A missing connection and a connection not in ConnectSuccess both fail with
        // DeviceNotConnected; only the second case is logged with the encoded command.
        if (connection == null) {
            callback.onFailure(BTErrorCode.DeviceNotConnected.getCode());
            return;
        }
        if (connection.getState() != ConnectState.ConnectSuccess) {
            printLogMessage(getGeneralLogInfo(macAddress,
                    "failed to push setting,not connected. device=[" + macAddress + "]; cmd=" + ByteUtils.toHexString(
                            setting.encodeCmdBytes()),
                    LogType.Operating_Msg, null, true));
            callback.onFailure(BTErrorCode.DeviceNotConnected.getCode());
            return;
        }
        if (connection.getParams() != null && connection.getParams() instanceof BTDeviceInfo) {
            BTDeviceInfo deviceInfo = (BTDeviceInfo) connection.getParams();
        }
        // The target address is stored on the setting before the setting is attached to the
        // message.
        setting.setDeviceMac(macAddress);
        printLogMessage(getGeneralLogInfo(macAddress,
                "#PushSetting=" + ByteUtils.toHexString(setting.encodeCmdBytes()) + ", cls="
                        + setting.getClass().getSimpleName() + "; model=" + setting.getDeviceModel() + ", msgKey=" + setting.getMsgKey(),
                LogType.Operating_Msg, null, true));
        // The push is a write carrying the encoded bytes, command, message key and the setting
        // itself; MessageService sends it over this connection and is given the callback.
        PushMessage message = new PushMessage(OperationType.Write);
        message.setData(setting.encodeCmdBytes());
        message.setDeviceMac(macAddress);
        message.setCmd(setting.getCmd());
        message.setMsgKey(setting.getMsgKey());
        message.setSyncSetting(setting);
        MessageService.getInstance().sendMessage(connection, macAddress, message, callback);
    }

    public void registerMessageService() {
        // Both message-service calls are refused before init; they are not part of
        // IDevicePluginAbility and are called directly on the plugin.
        if (!initFlag) {
            printLogMessage(getPrintLogInfo("failed to register message service,uninitialize..", 1));
            return;
        }
        printLogMessage(
                getGeneralLogInfo(null,
                        "register message service now... ",
                        LogType.Operating_Msg,
                        null,
                        true));
        MessageService.getInstance().register();
    }

    public void unregisterMessageService() {
        if (!initFlag) {
            printLogMessage(getPrintLogInfo("failed to unregister message service,uninitialize..", 1));
            return;
        }
        printLogMessage(
                getGeneralLogInfo(null,
                        "unregister message service now... ",
                        LogType.Operating_Msg,
                        null,
                        true));
        MessageService.getInstance().unregister();
    }

    @Override
    public void registerReceiver(Context context) {
        // Does nothing before init, for a null context, or when already registered, so repeated
        // calls add the receiver only once.
        if (!initFlag || context == null || isRegisterBleStateReceiver) {
            return;
        }
        this.isRegisterBleStateReceiver = true;
        IntentFilter intentFilter = new IntentFilter();
        // Listens for adapter state changes, ACL connect, disconnect-requested and disconnect
        // events, and screen off and on.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        context.registerReceiver(this.mBleStateBroadcastReceiver, intentFilter);
    }

    @Override
    public void unregisterReceiver() {
        // Skipped when the plugin is not initialised, no context is stored, nothing is registered,
        // or there is no receiver.
        if (!initFlag || mAppContext == null || !isRegisterBleStateReceiver || this.mBleStateBroadcastReceiver
                == null) {
            return;
        }
        try {
            // The flag is cleared before the call, so a failing unregister still leaves the plugin
            // marked unregistered and the exception is only printed.
            isRegisterBleStateReceiver = false;
            mAppContext.unregisterReceiver(this.mBleStateBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File exportLogFile(String mac) {
        File file = null;
        // Returns null for a null or empty address or when ReportCentre holds no worker for it.
        if ((mac != null) && (mac.length() != 0)) {
            LogWorker worker = ReportCentre.getInstance().getWorker(mac);
            if (worker != null) {
                file = worker.getFile();
            }
        }
        return file;
    }

    public String getConnectionConfig() {
        // Falls back to a fixed text when no connection config is held.
        if (this.mConnectionConfig == null) {
            return "LSConnectionConfig: default";
        }
        return this.mConnectionConfig.toString();
    }

    /**
     * A repeated OFF is ignored, and any other OFF only records the state, while TURNING_OFF
     * records it and clears scan results. ON acts only if the last state was not ON. TURNING_ON
     * has no branch, so after OFF and then TURNING_ON the stored state is still OFF when ON
     * arrives, and a sync restart can follow.
     */
    final void analyseBluetoothStatus(int state) {
        if (state == BluetoothAdapter.STATE_OFF) {
            if (currentBluetoothState == BluetoothAdapter.STATE_OFF) {
                return;
            }
            currentBluetoothState = state;
        } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
            currentBluetoothState = state;
            handleBluetoothStateOff(state);
        } else if ((state == BluetoothAdapter.STATE_ON) && (currentBluetoothState != BluetoothAdapter.STATE_ON)) {
            handleBluetoothStateOn(state);
        }
    }

    /**
     * True when any non-null entry's value equals the broadcast device type; a null or empty list
     * matches nothing. Example: entries with values 1 and 3 give true for type 3 and false for
     * type 2.
     */
    final boolean checkScanFilter(List<BTDeviceType> list, int type) {
        if ((list == null) || (list.size() == 0)) {
            return false;
        }

        for (BTDeviceType item : list) {
            if (item != null && item.getValue() == type) {
                return true;
            }
        }
        return false;
    }

    private void handleBluetoothStateOn(int state) {
        // The enable report is posted on every ON that reaches here, even when no restart follows.
        ReportCentre.getInstance().postMessage(null, LogType.Enable_Bluetooth, true, "Done", null);
        // A restart is considered only when coming back from OFF or TURNING_OFF; coming from the
        // initial default state, the method just records ON.
        if ((currentBluetoothState == BluetoothAdapter.STATE_OFF)
                || (currentBluetoothState == BluetoothAdapter.STATE_TURNING_OFF)) {
            currentBluetoothState = state;
            // Both statuses come from the sync controller, since getManagerStatus delegates to it.
            BTManagerStatus syncingStatus = BTSyncController.getInstance().getManagerStatus();
            BTManagerStatus workingStatus = getManagerStatus();
            // Only a sync that was running when Bluetooth went down is restarted.
            if (syncingStatus == BTManagerStatus.Syncing) {
                if ((this.mConnectionConfig != null)
                        && (this.mConnectionConfig.getDelayTime() > 0)) {
                    long delayTime = this.mConnectionConfig.getDelayTime();
                    printLogMessage(getGeneralLogInfo(null,
                            "delay " + delayTime + " to restart device sync; status=" + workingStatus,
                            LogType.Warning_Message, null, true));
                    try {
                        // Blocks the calling thread for the configured delay, 5000 ms by default;
                        // an interrupt ends the wait early and the restart still runs.
                        Thread.sleep(delayTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    printLogMessage(getGeneralLogInfo(null,
                            "restart device sync without delay; status=" + workingStatus, LogType.Warning_Message,
                            null, true));
                }
                BTSyncController.getInstance().restartDataSyncService();
            } else {
                printLogMessage(getAdvancedLogInfo(null,
                        "no permission to restart device sync,syncStatus=" + syncingStatus
                                + "; workingStatus=" + workingStatus, LogType.Warning_Message, null, false));
            }
        }
        // Records ON on the paths that did not already set it.
        currentBluetoothState = state;
    }

    private void handleBluetoothStateOff(int state) {
        // Scan results are cleared on every TURNING_OFF; syncing is not stopped here, and a close
        // report is posted only while syncing.
        BTScanController.getInstance().clearScanResultsCaches();
        BTManagerStatus workingStatus = getManagerStatus();
        if (workingStatus == BTManagerStatus.Syncing) {
            ReportCentre.getInstance().postMessage(null, LogType.Close_Bluetooth, true, "Done", null);
        }
    }

}
