/*
 * Coordinates Bluetooth LE data syncing for a set of registered devices, kept in mDeviceMap under
 * their MAC with colons removed and letters upper-cased. Callers add devices and then start the
 * service with a listener. Starting sets the status to Syncing and does one of three things: it
 * reattaches Pair-mode connections in Sync mode, it connects devices the registry reports as
 * already connected, or it starts a DeviceSync scan. Scan results, scan failures,
 * connection-status changes, device info and measurement data arrive as Messages, and
 * postHandlerMessage routes each on its arg1 value. mSyncStatus and isStopDataReceived gate those
 * paths, and stopDataSyncService clears them back to Free/stopped while dropping scans and
 * connections.
 */
package com.pridevan.plugin.ble.device.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTBroadcastType;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTHandlerMsg;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.pridevan.plugin.ble.data.BTScanMode;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.device.info.BleDeviceServiceRegistry;
import com.pridevan.plugin.ble.link.BleLinkManager;
import com.pridevan.plugin.ble.link.LinkCallbackAdapter;
import com.pridevan.plugin.ble.link.gatt.BleLinkMode;
import com.pridevan.plugin.ble.link.gatt.ConnectionListener;
import com.pridevan.plugin.ble.link.gatt.DeviceGattConnection;
import com.pridevan.plugin.ble.link.gatt.GattManager;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;
import com.pridevan.plugin.ble.link.logging.GeneralLogInfo;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.link.logging.Logger;
import com.pridevan.plugin.ble.link.logging.ReportCentre;
import com.pridevan.plugin.ble.utils.BleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

public final class BTSyncController extends BaseDevicePlugin {
    /**
     * These codes are compared against Message.arg1, not Message.what, in postHandlerMessage to
     * choose a handler.
     */
    private static final int MSG_CALL_BACK_DEVICE_INFO = 7;
    private static final int MSG_CONNECTION_STATUS = 5;
    private static final int MSG_MEASURE_DATA = 2;
    private static final int MSG_MEASURE_DATA_DEVICE = 8;
    private static final int MSG_SCAN_FAILURE = 3;
    private static final int MSG_SCAN_RESULTS = 1;
    /**
     * Lazily created by the synchronized getInstance, so one controller is shared by every caller
     * in the process.
     */
    private static BTSyncController mSyncController;
    /**
     * Bound to the looper of ConnectionManager2's handler, so messages posted here run on that
     * handler's thread.
     */
    Handler mSyncHandler;
    private BTBroadcastType mBroadcastType;
    /**
     * The same GATT listener instance is passed to every Sync-mode connect this class starts,
     * whether from a scan result, the registry or a direct connect.
     */
    private ConnectionListener mGattHandlerListener;
    private OnSyncingListener mOnSyncingListener;
    private BTManagerStatus mSyncStatus;
    /**
     * Handed to BTScanController.startScan each time startupDataSync begins a DeviceSync scan.
     */
    private LinkCallbackAdapter scanResultsListener = new ScanResultListener(this);
    /**
     * Set by stopDataSyncService and cleared by startDataSyncService, so restartDataSync can
     * refuse to rescan after a stop even if the status was changed elsewhere.
     */
    private boolean isStopDataReceived;//停止读取数据
    /**
     * Deduplicated by addScanDeviceType; clearDevices replaces the list rather than emptying it.
     */
    private List<BTDeviceType> mDeviceTypes;
    /**
     * Only incremented by restartDataSyncService and only shown in its log text.
     */
    private int restartServiceCount;//服务重启的次数
    /**
     * Keys are colon-free upper-case MACs, e.g. "aa:bb:cc:dd:ee:ff" is stored as "AABBCCDDEEFF";
     * the skip-list map iterates in sorted key order and tolerates changes during iteration
     * without ConcurrentModificationException.
     */
    private ConcurrentSkipListMap<String, BTDeviceInfo> mDeviceMap;

    /**
     * ConnectionManager2's handler must already exist when getInstance first runs, because its
     * looper is read here to build mSyncHandler.
     */
    private BTSyncController() {
        this.mGattHandlerListener = new GattHandlerListener(this);
        this.mSyncStatus = BTManagerStatus.Free;
        this.mDeviceTypes = new ArrayList<BTDeviceType>();
        this.mSyncHandler = new SyncHandler(this, ConnectionManager2.getInstance().getHandler().getLooper());
        this.restartServiceCount = 0;
        this.mDeviceMap = new ConcurrentSkipListMap<String, BTDeviceInfo>();
    }

    /**
     * Returns false for null, Unknown or a missing list; otherwise adds the type once and returns
     * true, even when it was already present.
     */
    private boolean addScanDeviceType(BTDeviceType type) {
        if (type == null) {
            return false;
        }
        if (type == BTDeviceType.Unknown) {
            return false;
        }
        if (this.mDeviceTypes == null) {
            return false;
        }
        if (!this.mDeviceTypes.contains(type)) {
            this.mDeviceTypes.add(type);
        }
        return true;
    }

    /**
     * Both warning cases fall through to the log call at the end. When a listener and data exist,
     * only IDeviceData objects reach onDeviceDataUpdate; any other object is logged but not
     * delivered. Exceptions from toString or from the listener are caught and logged rather than
     * propagated to the handler thread.
     */
    private void callbackData(String mac, Object data) {
        GeneralLogInfo message;
        if (mOnSyncingListener == null) {
            message = this.getGeneralLogInfo(null, "failed to callback device data,no listener...", LogType.Warning_Message, null, false);
        } else if (data == null) {
            message = this.getGeneralLogInfo(null, "failed to callback device data,no data...", LogType.Warning_Message, null, false);
        } else {
            try {
                message = this.getGeneralLogInfo(mac, "#" + data.toString(), LogType.Callback_Msg, null, true);
                this.printLogMessage(message);
                if (data instanceof IDeviceData) {
                    this.mOnSyncingListener.onDeviceDataUpdate(mac, ((IDeviceData) data));
                }
            } catch (Exception e) {
                message = this.getGeneralLogInfo(null, "failed to parse measure data,has exception...data obj >> {" + data.toString() + "}; exception obj >> { " + e.toString() + " }", LogType.Warning_Message, null, true);
                this.printLogMessage(message);
                e.printStackTrace();
            }
            // Returning here keeps the success or exception message from being printed a second
            // time by the shared log call below.
            return;
        }
        this.printLogMessage(message);
    }

    final void callbackDeviceConnectState(String mac, BTConnectState mState) {
        // States for a MAC that BleUtils.normalizeMac rejects are dropped without logging.
        if (BleUtils.normalizeMac(mac) == null) {
            return;
        }
        // Without a listener the state change is dropped silently, with no warning logged.
        if (this.mOnSyncingListener != null) {
            GeneralLogInfo message = this.getGeneralLogInfo(mac, "onStateChanged=" + mState + "; mac=" + mac, LogType.Callback_Msg, null, true);
            this.printLogMessage(message);
            this.mOnSyncingListener.onStateChanged(mac, mState);
        }
    }

    /**
     * Matches by substring after removing colons from mac and returns the first hit in sorted key
     * order. The contains test is case-sensitive but the equalsIgnoreCase test is not:
     * "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", which fails contains on key "AABBCCDDEEFF" but
     * matches by equalsIgnoreCase.
     */
    private BTDeviceInfo findTargetDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        if (this.mDeviceMap == null) {
            return null;
        }
        if (this.mDeviceMap.size() == 0) {
            return null;
        }
        Iterator<String> encodedDatas = this.mDeviceMap.keySet().iterator();
        while (encodedDatas.hasNext()) {
            String keyValue = encodedDatas.next();
            if (keyValue != null) {
                if (keyValue.contains(mac.replace(":", "")) || keyValue.equalsIgnoreCase(mac.replace(":", ""))) {
                    return this.mDeviceMap.get(keyValue);
                }
            }
        }

        return null;
    }

    /**
     * A key matches if it contains either the broadcast ID or the device type joined to it. For
     * example, type 2 with ID "AABBCC" checks "AABBCC" and then "2AABBCC". A null broadcast ID
     * skips every key, so the result is null and the miss is logged.
     */
    private BTDeviceInfo findTargetDeviceFromMap(BTDeviceInfo info) {
        BTDeviceInfo device = null;
        if ((this.mDeviceMap == null) || (this.mDeviceMap.size() <= 0)) {
        } else {
            Set<String> devices = this.mDeviceMap.keySet();
            for (String key : devices) {
                String id = info.getDeviceType() + info.getBroadcastID();
                if ((id == null) || (info.getBroadcastID() == null)) {
                    continue;
                }
                if ((key.contains(info.getBroadcastID())) || (key.contains(id))) {
                    device = this.mDeviceMap.get(key);
                    Logger.log(this, "success to get device from map with key=" + key, 3);
                    break;
                }
            }
        }
        if (device == null) {
            Logger.log(this, "find device by broacast name(" + info.getBroadcastID() + ") has device ? no", 3);
        }

        return device;
    }

    public synchronized static BTSyncController getInstance() {
        if (BTSyncController.mSyncController == null) {
            BTSyncController.mSyncController = new BTSyncController();
        }
        return BTSyncController.mSyncController;
    }

    /**
     * On a scan failure, walks devices in key order and connects the first one that
     * BleDeviceServiceRegistry supports and that is not already connecting. The scan is stopped
     * first, and at most one device is connected per failure. connectDevice is given the current
     * listener, so its listener reassignment leaves it unchanged.
     */
    private void handleScanFailure() {
        if ((this.mDeviceMap == null) || (this.mDeviceMap.size() == 0)) {
            return;
        }
        BTDeviceInfo device;
        Iterator<Map.Entry<String, BTDeviceInfo>> deviceSet = this.mDeviceMap.entrySet().iterator();
        while (deviceSet.hasNext()) {
            device = deviceSet.next().getValue();
            if (BleDeviceServiceRegistry.getInstance().isSupported(device)) {
                if (ConnectionManager2.getInstance().isConnecting(device.getBroadcastID())) {
                    continue;
                }
                BTScanController.getInstance().stopScan();
                this.connectDevice(device, this.mOnSyncingListener);
                return;
            }
        }

    }

    /**
     * Ignored unless the manager is Syncing. A broadcast ID already connecting is refused with a
     * log entry. Otherwise the registered entry matched by findTargetDeviceFromMap is updated in
     * place from the scan result and then connected in Sync mode.
     */
    private void handleScanResults(BTDeviceInfo info) {
        if (getManagerStatus() != BTManagerStatus.Syncing) {
            return;
        }

        if (ConnectionManager2.getInstance().isConnecting(info.getBroadcastID())) {
            String message = "no permission to connect again with scan results,mac=" + info.getBroadcastID() + ";protocol=" + info.getProtocolType();
            GeneralLogInfo ms = this.getGeneralLogInfo(info.getMacAddress(), message, LogType.Scan_Message, null, true);

            this.printLogMessage(ms);
            return;
        }

        BTDeviceInfo device;
        device = this.findTargetDeviceFromMap(info);
        if (device == null) {
            return;
        }

        // Scan results reporting a type of 0 or below keep the registered type.
        if (info.getDeviceType() > 0) {
            device.setDeviceType(info.getDeviceType());
        }

        // Name, MAC and manufacturer data are overwritten unconditionally, so null values from the
        // scan replace the registered ones.
        device.setDeviceName(info.getDeviceName());
        device.setMacAddress(info.getMacAddress());
        device.setManufactureData(info.getManufactureData());
        // The protocol changes only for a non-empty scanned value, and the reset is posted with
        // the old and new values before the field is overwritten.
        if (info.getProtocolType() != null) {
            if (info.getProtocolType().length() > 0) {
                String message = "source protocol=" + device.getProtocolType() + ";target protcol=" + info.getProtocolType();
                ReportCentre.getInstance().postMessage(info.getMacAddress(), LogType.Reset_Protocol, true, message, null);
                device.setProtocolType(info.getProtocolType());
            }
        }

        // Scanning stops before each connect; restartDataSync restarts it later if registered
        // devices remain without connections.
        BTScanController.getInstance().stopScan();
        ConnectionManager2.getInstance().connect(device, BleLinkMode.Sync, this.mGattHandlerListener);
    }

    /**
     * Compares the registered device count with the live connection count. If they are equal, no
     * rescan happens; e.g. 2 devices with 2 connections, or 0 with 0. With more than one device
     * and unequal counts, e.g. 3 devices and 2 connections, it rescans at once. With exactly one
     * device it rescans only when isDelay is true, after a 5000 ms wait; otherwise it does
     * nothing.
     */
    final void restartDataSync(boolean isDelay) {
        if ((this.isStopDataReceived) || (this.getManagerStatus() != BTManagerStatus.Syncing)) {
            GeneralLogInfo ms = this.getGeneralLogInfo(null, "no permission to restart sync service,task stopped!", LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            return;
        }
        String eventMsg;
        GeneralLogInfo ms;
        int devices = this.mDeviceMap.size();
        int client = ConnectionManager2.getInstance().getConnections().size();
        // getConnections is read twice; the key set is used only in log text, so it may differ
        // slightly from the counted size.
        NavigableSet<String> macs = ConnectionManager2.getInstance().getConnections().keySet();
        if (client == devices) {
            eventMsg = "suspend sync scan task,devices=" + devices + ",client=" + client + "{" + macs + "}";
            ms = this.getGeneralLogInfo(null, eventMsg, LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            return;
        } else if (devices > 1) {
            eventMsg = "scan other devices,devices=" + devices + ",client=" + client + "{" + macs + "}";
            ms = this.getGeneralLogInfo(null, eventMsg, LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            this.startupDataSync();
            return;
        } else if (isDelay && devices == 1) {
            try {
                // Blocks the calling thread for the whole wait, so the stop flag and status are
                // checked again afterwards because stopDataSyncService may have run during the
                // sleep.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((this.isStopDataReceived) || (this.getManagerStatus() != BTManagerStatus.Syncing)) {
                ms = this.getGeneralLogInfo(null, "no permission to restart sync service,task stopped.", LogType.Warning_Message, null, true);
                this.printLogMessage(ms);
                return;
            }

            eventMsg = "scan other devices,devices=" + devices + ",client=" + client + "{" + macs + "}";
            ms = this.getGeneralLogInfo(null, eventMsg, LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            this.startupDataSync();
            return;
        }
    }

    /**
     * Returns false only when Bluetooth is disabled. A call made while already Syncing with an
     * active scan returns true without changing anything, which makes repeated restarts harmless.
     * Otherwise it sets Syncing, widens the scan filter to ALL and hands the device map to the
     * scanner as targets. It then tries, in order, Pair-mode connections, registry-reported
     * connected devices, and finally a scan.
     */
    private synchronized boolean startupDataSync() {
        int connectedCount = 0;

        if (BleLinkManager.getInstance().isBluetoothEnabled() == false) {
            GeneralLogInfo ms = this.getGeneralLogInfo(null, "failed to startup syncing service,bluetooth unavailable..", LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            return false;
        }
        if ((this.getManagerStatus() == BTManagerStatus.Syncing)
                && (BTScanController.getInstance().isScanWorking()))
        {
            GeneralLogInfo ms = this.getGeneralLogInfo(null, "try to startup syncing service again,isScanning.....", LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            return true;
        }

        this.setManagerStatus(BTManagerStatus.Syncing, "startupDataSync");
        this.mBroadcastType = BTBroadcastType.ALL;
        BTScanController.getInstance().setScanFilter(this.mBroadcastType, null);
        BTScanController.getInstance().setScanTargetDevices(this.mDeviceMap);

        //尝试为连接成功的设备通知数据
        if (this.mDeviceMap != null) {
            if (this.mDeviceMap.size() > 0) {
                Map<String, DeviceGattConnection> connections = ConnectionManager2.getInstance().getConnections();
                if ((connections != null) && (connections.size() > 0)) {
                    Set<String> keys = connections.keySet();
                    for (String mac : keys) {
                        DeviceGattConnection conn = connections.get(mac);
                        // Only Pair-mode connections are re-issued in Sync mode; connections
                        // already in another mode are neither counted nor touched.
                        if (conn.getConnectMode() == BleLinkMode.Pair) {
                            connectedCount++;
                            conn.connect(BleLinkMode.Sync, this.mGattHandlerListener);
                        }
                    }

                    // If any connection was re-issued, the registry lookup and scan are skipped
                    // for this pass.
                    if (connectedCount > 0) {
                        return true;
                    }
                }
            }
        }
        //如果缓存未查到BTDeviceInfo，则查找系统配置的设备
        List<BTDeviceInfo> devicess = BleDeviceServiceRegistry.getInstance().findConnectedDevices(this.mDeviceMap);
        if ((devicess == null) || (devicess.size() == 0)) {
            GeneralLogInfo ms = this.getGeneralLogInfo(null, "startup syncing service:" + this.mDeviceMap.size() + "{" + this.mDeviceMap.keySet() + "}", LogType.Operating_Msg, null, true);
            this.printLogMessage(ms);
            BTScanController.getInstance().startScan(BTScanMode.DeviceSync, this.scanResultsListener);
        } else {
            // Devices found by the registry but removed by filterDevices are treated the same as
            // finding none: a scan starts instead.
            devicess = BleDeviceServiceRegistry.getInstance().filterDevices(devicess);
            if ((devicess == null) || (devicess.size() == 0)) {
                GeneralLogInfo ms = this.getGeneralLogInfo(null, "#Not Connected Devices, startup syncing service:" + this.mDeviceMap.size() + "{" + this.mDeviceMap.keySet() + "}", LogType.Operating_Msg, null, true);
                this.printLogMessage(ms);
                BTScanController.getInstance().startScan(BTScanMode.DeviceSync, this.scanResultsListener);
                return true;
            }

            for (BTDeviceInfo foundDevice : devicess) {
                GeneralLogInfo ms = this.getGeneralLogInfo(null, "#onSystemConnected=" + foundDevice.getMacAddress(), LogType.Operating_Msg, null, true);
                this.printLogMessage(ms);
                ConnectionManager2.getInstance().connect(foundDevice, BleLinkMode.Sync, this.mGattHandlerListener);
            }

            // Only the counts are compared; for example, 3 registered devices and 2
            // registry-connected ones start a scan for the remainder without tracking which one is
            // missing.
            if (this.mDeviceMap.size() != devicess.size()) //未完全连接所有设备，需要扫描广播包
            {
                GeneralLogInfo ms = this.getGeneralLogInfo(null, "#scan other device advertising....", LogType.Operating_Msg, null, true);
                this.printLogMessage(ms);
                BTScanController.getInstance().startScan(BTScanMode.DeviceSync, this.scanResultsListener);
            }
        }

        return true;
    }

    /**
     * Upper-cases the MAC, strips its colons to form the key and also overwrites the broadcast ID
     * with that key; for example, "aa:bb:cc:dd:ee:ff" is stored under "AABBCCDDEEFF". An existing
     * entry under the same key is replaced. The return value comes from addScanDeviceType, so it
     * is false for an Unknown type even though the device was stored.
     */
    public boolean addDevice(BTDeviceInfo info) {
        if ((info == null) || (this.mDeviceMap == null)) {
            GeneralLogInfo tips = this.getPrintLogInfo("failed to add measure device,is null..", 1);
            this.printLogMessage(tips);
            return false;
        }

        if (info.getMacAddress() != null) {
            if (info.getMacAddress().length() > 0) {
                info.setMacAddress(info.getMacAddress().toUpperCase());
            }
        }

        String key = info.getMacAddress().replace(":", "");//DeviceInfo以UnFormatAddress作为Key
        info.setBroadcastID(key);

        if (this.mDeviceMap.containsKey(key)) {
            this.mDeviceMap.remove(key);
        }

        this.mDeviceMap.put(key, info);
        GeneralLogInfo ms = this.getGeneralLogInfo(null, "add device" +
                info.getDeviceSimplifyInfo() +
                "; forKey=" + key, LogType.Add_Device, null, true);
        this.printLogMessage(ms);
        return this.addScanDeviceType(BTDeviceType.getDeviceType(info.getDeviceType()));
    }

    /**
     * Disconnects all connections only when the map held devices. The type list is reset
     * regardless, and the method returns true in every case.
     */
    public boolean clearDevices() {
        if (this.mDeviceMap != null) {
            if (this.mDeviceMap.size() > 0) {
                GeneralLogInfo ms = this.getGeneralLogInfo(null, "clear device maps=" + this.mDeviceMap.size() + "{" + this.mDeviceMap.keySet() + "}", LogType.Warning_Message, null, true);
                this.printLogMessage(ms);
                ConnectionManager2.getInstance().disconnectAll();

                this.mDeviceMap.clear();
            }
        }
        this.mDeviceTypes = new ArrayList<>();
        return true;
    }

    /**
     * Rejects info missing a protocol or MAC. The listener is replaced before the
     * already-connecting check, so a refused duplicate connect still swaps the listener. The
     * connection starts in Sync mode without scanning and without checking the manager status.
     */
    public void connectDevice(BTDeviceInfo info, OnSyncingListener listener) {
        if ((info == null) || (info.getProtocolType() == null) || (info.getMacAddress() == null)) {
            GeneralLogInfo ms = this.getGeneralLogInfo(null, "no permission to connect device,info invalid...", LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            return;
        } else {
            this.mOnSyncingListener = listener;
        }
        if (ConnectionManager2.getInstance().isConnecting(info.getBroadcastID())) {
            String message = "no permission to connect again,forDevice=" + info.getBroadcastID();
            GeneralLogInfo ms = this.getGeneralLogInfo(info.getMacAddress(), message, LogType.Warning_Message, null, true);
            this.printLogMessage(ms);

            return;
        }

        String message = "connect device without scan process,mac=" + info.getMacAddress() + "; protocol=" + info.getProtocolType();
        GeneralLogInfo ms = this.getGeneralLogInfo(info.getMacAddress(), message, LogType.Warning_Message, null, true);
        this.printLogMessage(ms);

        ConnectionManager2.getInstance().connect(info, BleLinkMode.Sync, this.mGattHandlerListener);
    }

    /**
     * Returns the live map itself, so changes made by callers alter the devices this controller
     * syncs and scans for.
     */
    public ConcurrentSkipListMap<String, BTDeviceInfo> getDeviceMap() {
        return mDeviceMap;
    }

    /**
     * Shares the instance monitor with setManagerStatus and startupDataSync, so a status read
     * waits while a startup pass is running.
     */
    public synchronized BTManagerStatus getManagerStatus() {
        return this.mSyncStatus;
    }

    public Handler getSyncHandler() {
        return this.mSyncHandler;
    }

    /**
     * Dispatch uses msg.arg1 and checks the codes in a fixed order; arg1 values matching none of
     * the branches are ignored without logging. The scan-result and measure-data branches cast obj
     * without an instanceof check, so senders must supply BTDeviceInfo and BTHandlerMsg
     * respectively.
     */
    protected void postHandlerMessage(Message msg) {
        if (msg == null) {
            GeneralLogInfo ms = this.getGeneralLogInfo(null, "failed to callback measure data,obj is null...; msg=" + msg + "; data callback=" + mOnSyncingListener, LogType.Warning_Message, null, false);
            this.printLogMessage(ms);
            return;
        }
        if ((MSG_SCAN_RESULTS == msg.arg1) && (msg.obj != null)) {
            this.handleScanResults((BTDeviceInfo) msg.obj);
            return;
        }
        if (MSG_SCAN_FAILURE == msg.arg1) {
            this.handleScanFailure();
            return;
        }
        // The BTHandlerMsg contents are not read here; any connection-status message just triggers
        // restartDataSync without the delay.
        if ((MSG_CONNECTION_STATUS == msg.arg1) && (msg.obj != null) && (msg.obj instanceof BTHandlerMsg)) {
            this.restartDataSync(false);
            return;
        }
        if (MSG_CALL_BACK_DEVICE_INFO == msg.arg1 && msg.obj != null && msg.obj instanceof BTDeviceInfo) {
            if (mOnSyncingListener != null) {
                BTDeviceInfo deviceInfo = (BTDeviceInfo) msg.obj;
                // Device info is reported under its broadcast ID, which addDevice set to the
                // colon-free MAC.
                mOnSyncingListener.onDeviceInfoUpdate(deviceInfo.getBroadcastID(), deviceInfo);
            }

            return;
        }

        if ((MSG_MEASURE_DATA_DEVICE == msg.arg1) && (msg.obj != null)) {
            BTHandlerMsg deviceMsg = (BTHandlerMsg) msg.obj;
            this.callbackData(deviceMsg.getMacAddress(), deviceMsg.getData());

            return;
        }
    }

    /**
     * Replaces the listener without changing the sync status or starting anything.
     */
    public void registerDataSyncListener(OnSyncingListener listener) {
        this.mOnSyncingListener = listener;
    }

    /**
     * Normalizes the MAC to upper case without colons, then removes the first key containing it,
     * falling back to the exact normalized key. For example, "aa:bb:cc:dd:ee:ff" removes
     * "AABBCCDDEEFF". Returns true only when an entry was actually removed.
     */
    public boolean removeDevice(String mac) {
        if ((mac == null) || (mac.length() == 0)) {
            return false;
        }
        if (this.mDeviceMap == null) {
            return false;
        }
        if (this.mDeviceMap.size() == 0) {
            return false;
        }
        mac = mac.toUpperCase().replace(":", "");
        String key = mac;
        Iterator<String> encodedDatas = this.mDeviceMap.keySet().iterator();
        while (encodedDatas.hasNext()) {
            String keyValue = encodedDatas.next();
            if ((keyValue.contains(mac)) || (keyValue.equalsIgnoreCase(mac))) {
                key = keyValue;
                break;
            }
        }

        BTDeviceInfo info = this.mDeviceMap.remove(key);
        if (info != null) {
            GeneralLogInfo ms = this.getGeneralLogInfo(mac, "remove device with mac=" + mac, LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            // The connection and report worker are removed using the normalized MAC, not the
            // matched map key.
            ConnectionManager2.getInstance().removeConnection(mac);
            ReportCentre.getInstance().removeWorker(mac);
        }
        return (info == null) ? false : true;
    }

    /**
     * Without a listener the service is only stopped. Otherwise the stop runs first so the status
     * is Free again, which lets startDataSyncService pass its Free-state check using the same
     * listener.
     */
    public void restartDataSyncService() {
        if (this.mOnSyncingListener == null) {
            GeneralLogInfo ms = this.getGeneralLogInfo(null, "failed to restart data sync service,no listener.", LogType.Warning_Message, null, false);
            this.printLogMessage(ms);
            this.stopDataSyncService();
            return;
        }
        this.restartServiceCount += 1;
        GeneralLogInfo ms = this.getGeneralLogInfo(null, "restart data sync service,count >>" + this.restartServiceCount, LogType.Warning_Message, null, true);
        this.printLogMessage(ms);
        this.stopDataSyncService();
        this.startDataSyncService(mOnSyncingListener);
    }

    /**
     * Logs the old and new status together with the caller tag before assigning, so the log shows
     * each transition.
     */
    public synchronized void setManagerStatus(BTManagerStatus state, String fromWhere) {
        GeneralLogInfo ms = this.getGeneralLogInfo(null, "#onSyncStateUpdate=" + this.mSyncStatus
                + ", to=" + state + "; from=" + fromWhere, LogType.Warning_Message, null, true);
        this.printLogMessage(ms);
        this.mSyncStatus = state;
    }

    /**
     * Returns false when the listener is null, after forcing the status to Free. It also returns
     * false when the status is anything but Free. On success it registers every device key as a
     * ReportCentre worker and returns the result of startupDataSync.
     */
    public boolean startDataSyncService(OnSyncingListener listener) {
        GeneralLogInfo ms;
        if (listener == null) {
            this.setManagerStatus(BTManagerStatus.Free, "App.startDataSyncService");
            ms = this.getGeneralLogInfo(null, "failed to start sync service,no listener...", LogType.Warning_Message, null, true);
            this.printLogMessage(ms);
            return false;
        } else {
            BTManagerStatus state = this.getManagerStatus();
            if (state != BTManagerStatus.Free) {
                ms = this.getGeneralLogInfo(null, "failed to start sync service,state error=" + state, LogType.Warning_Message, null, true);
                this.printLogMessage(ms);
                return false;
            }

            // Syncing is set before startupDataSync runs; that method's early return for repeated
            // calls only applies when a scan is also active, so the first pass still proceeds.
            this.setManagerStatus(BTManagerStatus.Syncing, "App.startDataSyncService");
            this.mOnSyncingListener = listener;
            this.isStopDataReceived = false;

            if (this.mDeviceMap != null) {
                ReportCentre.getInstance().addWorkers(this.mDeviceMap.keySet());
                ReportCentre.getInstance().refreshWorkers();
            }

            ms = this.getGeneralLogInfo(null, "start data syncing service now...", LogType.Start_Service, null, true);
            this.printLogMessage(ms);
            return this.startupDataSync();
        }
    }

    /**
     * Returns early only if the service is already Free and the stop flag is set, so repeated
     * stops do no extra work. The flag and status change before scanning and connections are torn
     * down, so a restartDataSync that runs afterward refuses to rescan. Both paths return true.
     */
    public boolean stopDataSyncService() {
        BTManagerStatus state = this.getManagerStatus();
        if ((state == BTManagerStatus.Free) && (this.isStopDataReceived == true)) {
            return true;
        }

        this.isStopDataReceived = true;
        this.setManagerStatus(BTManagerStatus.Free, "App.stopDataSyncService");

        GeneralLogInfo ms = this.getGeneralLogInfo(null, "stop sync service now,state=" + state + ", isStop=" + this.isStopDataReceived, LogType.Stop_Service, null, true);
        this.printLogMessage(ms);
        BTScanController.getInstance().stopScan();
        ConnectionManager2.getInstance().disconnectAll();
        GattManager.getInstance().clearConnectQueue();

        return true;
    }
}
