/*
 * Drives one device's BLE link, owning a dedicated worker thread, the connection state, the retry
 * counter and the IBGattHandler chosen for the device's services. scheduleConnect queues a
 * connection with GattManager at once on the first attempt, or posts ReconnectTask after the
 * configured delay. GattManager then reports back through onStateChanged and onServicesDiscovered.
 * Discovery builds the handler via createHandler and gives it the worker Handler and this object.
 * A Disconnected report runs the handler's onDisconnect, then either reschedules or tells the
 * ConnectionListener the link failed. Push results are passed on to the last push callback, tagged
 * with this connection's MAC.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTErrorCode;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.BleLinkManager;
import com.pridevan.plugin.ble.link.logging.LogType;
import com.pridevan.plugin.ble.utils.BleUtils;

/**
 * 各设备连接处理器
 * 维护设备连接参数，重连控制、连接状态处理
 * 维护设备连接状态监听、为上层业务提供接口
 */
public final class DeviceGattConnection extends  BaseGattManager
        implements GattTransferListener, ConnectionMarker {

    private Context context;
    protected IBGattHandler handler;
    private HandlerThread workerThread;
    private Handler workerHandler;

    private GattClientConfig config;
    private DeviceParams params;

    private ConnectionListener listener;
    private GattTransferListener pushCallback;

    protected String deviceMac;
    private DisconnectReason disconnectReason;
    /**
     * Set when a disconnect is started or reported and cleared only when the state reaches
     * ConnectSuccess; while set, cancelConnection sends no further disconnect request.
     */
    private boolean disconnecting;//断开
    private boolean refreshing;

    private ConnectState state;
    BleLinkMode connectMode;

    /**
     * Set by closeConnection and never cleared, so from then on canReconnect refuses every
     * attempt.
     */
    private boolean userCancelled;
    /**
     * Starts at 0 and only ever grows in this class, incremented before each reschedule;
     * package-visible so ReconnectTask and TaskTimeoutTask can read it directly.
     */
    int reconnectCount;
    private BluetoothGatt gatt;//bluegatt的实例化
    private GattServiceInfo serviceInfo;

    private BluetoothDevice device;
    private BluetoothGattCallback gattCallback;//蓝牙回调

    /**
     * scheduleConnect posts this task on workerHandler, and clearWorker removes it, so it runs on
     * the worker thread.
     */
    private Runnable reconnectTask = new ReconnectTask(this);//重连
    private Runnable timeoutTask   = new TaskTimeoutTask(this);

    public DeviceGattConnection(Context context, DeviceParams params, BleLinkMode mode) {
        //线程 + handler   循环
        this.params = params;
        // The MAC is upper-cased once here, and every log line, GattManager call and push callback
        // uses this form.
        this.deviceMac = params.getDeviceMac().toUpperCase();
        this.context = context;

        workerThread = new HandlerThread("WorkerHandler[" + deviceMac + "]");
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        workerThread.start();
        workerHandler = new WorkerHandler(this, workerThread.getLooper());
        // 10 is Thread.MAX_PRIORITY for the Java thread.
        workerThread.setPriority(10);


        this.connectMode    = mode;
        this.reconnectCount = 0;

        this.config = new GattClientConfig();
        this.handler = null;
        this.refreshing = false;
        this.gatt = null;


        this.disconnectReason = DisconnectReason.Unknown;
        this.state = ConnectState.Unknown;
        // Looked up in connected, then bonded, then scanned devices; it stays null if none has
        // this MAC, which isGattCallbackMissing reports.
        this.device = BleLinkManager.getInstance().findConnectedDevice(deviceMac);
        if (null == device) {
            device = BleLinkManager.getInstance().findBondedDevice(deviceMac);
        }
        if (null == device) {
            device = BleLinkManager.getInstance().findScannedDevice(deviceMac);
        }

    }


    /**
     * 是否要重连
     */
    boolean canReconnect(int count, String tag) {
        boolean bluetoothEnabled = BleLinkManager.getInstance().isBluetoothEnabled();
        // Both paths need the user not to have cancelled and Bluetooth to be on. With no handler,
        // counts 0 to 2 pass and 3 fails; with a handler, its getReconnectPermission decides.
        boolean reconnect = ((handler == null && !isUserCancelled() &&
                (count < 3)) || //重连次数不能超次数
                (handler != null && !isUserCancelled() &&
                        handler.getReconnectPermission(count)))
                && BleLinkManager.getInstance().isBluetoothEnabled();
        if (!reconnect) {
            String message = "#OnReconnectFails=" + deviceMac + ", count=" + reconnectCount +
                    "[userCancel=" + isUserCancelled() + "], tag=" + tag +
                    ", BT=" + bluetoothEnabled;
            printLogMessage(getSupperLogInfo(deviceMac, message, LogType.Warning_Message, null, true));
        }
        return reconnect;
    }

    public void setGattCallback(final BluetoothGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    /**
     * 获取连接状态
     */
    public ConnectState getState() {
        return (this.state);
    }

    public void pushMessage(PushMessage value, GattTransferListener callback) {
        if (value == null) {
            return;
        }
        // Stored before the state check, so it replaces the previous callback even when the
        // message is not sent; a null message leaves it unchanged.
        this.pushCallback = callback;
        String className = (this.handler != null ? this.handler.getClass().getSimpleName() : "NULL");
        // Sent only when connected with a handler; otherwise the message is dropped with a
        // warning, not queued.
        if (this.state == ConnectState.ConnectSuccess && this.handler != null) {
            this.handler.postPushMessage(value);
        } else {
            String message = "failed to send push msg to device=" + deviceMac + "[" + className + "]" +
                    ", not connect=" + this.state;
            printLogMessage(getGeneralLogInfo(null, message, LogType.Warning_Message, null, true));
        }
    }

    /**
     * 连接设备
     * 更新连接模式、工作线程
     */
    public void connect(BleLinkMode connectMode, ConnectionListener listener) {
        String message = "update connect mode=" + this.connectMode + ", to=" + connectMode;
        printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));

        this.listener = listener;
        this.connectMode = connectMode;
        // Going to Connecting also notifies the listener through updateState.
        updateState(deviceMac, ConnectState.Connecting);

        //获取GattHandler
        BTDeviceType devType = BTDeviceType.getDeviceType(params.getType());
        // Uses serviceInfo from the last onServicesDiscovered; before any discovery it is null,
        // createHandler returns null and the link is closed with userCancelled set.
        this.handler = createHandler(this.connectMode, deviceMac, serviceInfo, devType);
        if (this.handler == null) {
            message = "failed to create connection worker,undefined:" + deviceMac;
            printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));
            closeConnection();
            return;
        }
        String msg2 = "#MainService=" + BleUtils.formatUuid(serviceInfo.getMainService()) +
                "; cls=" + this.handler.getClass().getSimpleName() + "[" + devType + "]";//serviceUUID + 类名 + type
        printLogMessage(getGeneralLogInfo(deviceMac, msg2, LogType.Warning_Message, null, true));

        this.handler.init(context, workerHandler, this);

        this.handler.onConnected(this,serviceInfo, reconnectCount);

    }

    /**
     * 取消连接
     */
    public void cancelConnection(DisconnectReason reason) {
        // A Close reason releases the gatt through GattManager even while a disconnect is already
        // under way; only the disconnect request below is guarded by disconnecting.
        if (DisconnectReason.Close == reason) {
            GattManager.getInstance().releaseGatt(this.deviceMac, this.gatt, false);
        }

        if (this.disconnecting) {
            return;
        }
        printLogMessage(getPrintLogInfo("cancel gatt connection with status =" + reason, 3));
        this.disconnecting = true;

        GattManager.getInstance().disconnect(this.gatt, this.deviceMac, false);

    }

    /**
     * 断开后重新连接
     */
    public void scheduleConnect(ConnectionListener callback) {
        this.listener = callback;
        this.disconnectReason = DisconnectReason.Unknown;//恢复原始状态

        long delay = 0;
        // A count of 0 means the first attempt, queued at once. Later attempts wait
        // config.getReconnectTime(), 5000 ms by default, and go through ReconnectTask, which
        // rechecks canReconnect. Removing the pending task first keeps at most one queued.
        if (this.reconnectCount == 0) {
            //第一次连接，则不启动重连任务计数器
            GattManager.getInstance().enqueueConnect(deviceMac, this);
        } else {//延时重连
            delay = config.getReconnectTime();

            workerHandler.removeCallbacks(reconnectTask);
            workerHandler.postDelayed(reconnectTask, delay);
        }
    }

    /**
     * 调用回调接口
     */
    public void invokeCallback(Object callbackData) {
        if (listener != null) {
            // Here the address goes through BleUtils.normalizeMac, unlike the upper-case,
            // colon-free form that updateState hands the listener.
            String devAddress = BleUtils.normalizeMac(deviceMac);
            listener.onCallbackData(devAddress, this, callbackData);
        } else {

            String msg6 = "failed to invoked methods of callbackData,no listener." + callbackData;

            printLogMessage(getGeneralLogInfo(deviceMac, msg6, LogType.Warning_Message, null, true));

        }
    }

    /**
     * 服务找到后，初始化对应IBGattHandler并调用它处理回调
     */
    public void onServicesDiscovered(String address, BluetoothGatt respGatt,
                                     GattServiceInfo serviceInfo) {
        // Stored before the handler is built, so a later connect call can reuse it.
        this.serviceInfo = serviceInfo;

        BTDeviceType devType = BTDeviceType.getDeviceType(params.getType());
        // Each discovery builds a fresh handler from the address passed in, replacing any earlier
        // one.
        this.handler = this.createHandler(this.connectMode, address, serviceInfo, devType);
        if (this.handler == null) {
            String message = "failed to create connection worker,undefined:" + address;
            printLogMessage(getGeneralLogInfo(address, message, LogType.Warning_Message, null, true));

            // In Pair mode a missing handler leaves the link open instead of closing it.
            if(this.connectMode == BleLinkMode.Pair){
                return;
            }
            this.closeConnection();
            return;
        }

        String message = "#MainService=" + BleUtils.formatUuid(this.serviceInfo.getMainService()) +
                "; cls=" + this.handler.getClass().getSimpleName() +
                "; adv=" + this.params.getAdvertisementData() +
                "[" + devType + "]";
        printLogMessage(getGeneralLogInfo(address, message, LogType.Warning_Message, null, true));

        //IBGattClient引用handler
        this.handler.init(this.context, this.workerHandler, this);

        //只要找到服务就会调用handler的onconnected
        this.handler.onConnected(this,serviceInfo, this.reconnectCount);
    }

    /**
     * 设备状态回调
     */
    public void onStateChanged(String address, BluetoothGatt gatt,
                               ConnectState newState) {
        // Kept even for a Disconnected report, so cancelConnection and closeConnection act on the
        // latest gatt.
        this.gatt = gatt;
        updateState(address, newState);
        // This branch runs on every Disconnected report, even when updateState returned early, so
        // a disconnect hidden from the listener still counts a retry.
        if (ConnectState.Disconnected == newState) {//断开

            this.disconnectReason = DisconnectReason.Abnormal;//异常断开
            if (isUserCancelled()) {
                this.disconnectReason = DisconnectReason.Request;//手动断开
            }
            this.disconnecting = true;

            if (null == this.handler) {//没有service
                //判断是否达到重连：
                if (canReconnect(this.reconnectCount,"onStateChanged")) {
                    this.reconnectCount++;//重连次数
                    //不借助业务handler重连，直接scheduleConnect
                    String message = "send connection request again without worker=" +
                            "[" + deviceMac + "]; count=" + this.reconnectCount;
                    printLogMessage(getSupperLogInfo(deviceMac, message, LogType.Reconnect_Message, null, true));

                    this.scheduleConnect(this.listener);
                } else
                    notifyFailure();//连接失败通知
            } else {

                this.handler.onDisconnect(this.disconnectReason);//最终的断开处理类
                //主动去判断重连：
                if (canReconnect(this.reconnectCount,"onStateChanged")) {
                    this.reconnectCount++;
                    this.scheduleConnect(this.listener);
                } else
                    notifyFailure();//连接失败通知
           }
        }
    }


    public void updateState(String bleAddress, ConnectState newState) {
        String message;
        // A repeated Disconnected is only logged; the state stays and the listener is not called.
        if (this.state == ConnectState.Disconnected &&
                newState == ConnectState.Disconnected) {
            //同一status被重复报报出
             message = ">> onStateChanged=" + newState +
                    ", currentState=" + this.state + ", forDevice=" + deviceMac;
            printLogMessage(getPrintLogInfo(message, 1));
            return;
        } else if (newState == ConnectState.Disconnected &&
                (this.state == ConnectState.Unknown || this.state == ConnectState.Connecting)) {//作屏蔽处理
            // A drop while still Unknown or Connecting is hidden from the listener as long as a
            // retry is allowed; once canReconnect fails it falls through and the listener sees
            // Disconnected.
            this.state = newState;
            if (canReconnect(this.reconnectCount,"#OnStateChangedCallback")) {
                message = "#OnStateChanged.Masking = " + newState +
                        ",count=" + this.reconnectCount;
                printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));

                return;
            }
        }
        this.state = newState;
        if (newState == ConnectState.ConnectSuccess) {
            this.disconnecting = false;
        }
        String address = bleAddress;
        if (bleAddress != null) {
            // The listener gets the address upper-cased with colons removed, so aa:bb:cc:dd:ee:ff
            // becomes AABBCCDDEEFF; a null address stays null.
            address = bleAddress.toUpperCase().replace(":", "");
        }

        if (listener != null) {
            listener.onConnectStateChanged(address, newState, this);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void cancelTimeout() {
        if (workerHandler != null) {
            workerHandler.removeCallbacks(timeoutTask);//移除连接超时断开
        }
    }


    public void onConnectionFailed() {
        // Incrementing first makes scheduleConnect take the delayed path, so the retry limit is
        // checked later by ReconnectTask, not here.
        this.reconnectCount++;
        String message = "onConnectionFailed,device=" + this.deviceMac + ", count=" + this.reconnectCount;
        printLogMessage(getGeneralLogInfo(deviceMac, message, LogType.Warning_Message, null, true));
        this.scheduleConnect(this.listener);//重新连接
    }


    public void closeConnection() {
        // Set before the state update so the Disconnected below cannot be hidden from the
        // listener, since canReconnect now fails.
        userCancelled = true;//用户关闭
        this.disconnectReason = DisconnectReason.Request;//断开原因：手动断开
        updateState(this.deviceMac, ConnectState.Disconnected);//更新状态为：断开

        cancelConnection(DisconnectReason.Close);//取消连接

        this.clearWorker();//线程结束
    }

    public void clearWorker() {
        String clsName = this.getClass().getSimpleName();
        try {
            if (this.workerHandler != null) {
                this.workerHandler.removeCallbacks(reconnectTask);
                this.workerHandler.removeCallbacks(timeoutTask);
            }
            //杀死工作线程
            if (this.workerThread != null) {
                String message = "clear worker:" + clsName + "[" + this.deviceMac + "]";
                printLogMessage(getSupperLogInfo(this.deviceMac, message, LogType.Warning_Message, null, true));
                // quitSafely runs messages already due and drops later ones; a Java thread cannot
                // be restarted, so this object schedules no further work.
                this.workerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = "failed to clear handler,has exception:" + clsName;
            printLogMessage(getSupperLogInfo(this.deviceMac, message, LogType.Warning_Message, null, true));
        }
    }

    public int getReconnectCount() {
        return (reconnectCount);
    }


    public void notifyFailure() {
        if (this.listener != null) {
            this.listener.onConnectFailed(this.deviceMac, this);
        }
    }

    public GattClientConfig getConfig() {
        return (config);
    }


    public boolean isRefreshing() {
        return (refreshing);
    }

    public String getDeviceMac() {
        return (deviceMac);
    }

    public boolean isUserCancelled() {
        return (userCancelled);
    }

    public IBGattHandler getHandler() {
        return handler;
    }

    public BluetoothDevice getDevice() {
        return (device);
    }

    public BluetoothGattCallback getGattCallback() {
        return (gattCallback);
    }

    public BleLinkMode getConnectMode() {
        return (connectMode);
    }

    //以下是push操作时调用的函数

    @Override
    public void onFilePushProgressChanged(String bleAddress, String uniqueFlag, int progress) {
        if (pushCallback != null) {
            // Forwarded with this connection's MAC in place of the reported address; the other
            // push callbacks below do the same.
            pushCallback.onFilePushProgressChanged(deviceMac, uniqueFlag, progress);
        }
    }


    @Override
    public void onFilePushStateChanged(String bleAddress, String uniqueFlag, int state, int errorCode) {
        // The listener is told first. The handler is then asked for the next file whatever the
        // state.
        if (pushCallback != null) {
            pushCallback.onFilePushStateChanged(deviceMac, uniqueFlag, state, errorCode);
        }

        //Push完一个文件/未完成或失败/再于这里push下一个
        if(handler != null){
            handler.syncNextFile(uniqueFlag);
        }
    }

    @Override
    public void onSettingPushResponse(String address, String settingName, Object response) {
        if (pushCallback != null) {
            pushCallback.onSettingPushResponse(deviceMac, settingName, response);
        }
    }

    @Override
    public void onSettingPushResults(String address, String settingName, boolean isEnabled, BTErrorCode code) {
        if (pushCallback != null) {
            pushCallback.onSettingPushResults(deviceMac, settingName, isEnabled, code);
        }
    }

    public boolean isRefreshGatt() {
        if (this.config != null) {
            return this.config.isRefreshGatt();
        }
        return false;
    }

    public String getAddress() {
        return this.deviceMac;
    }

    public BluetoothGatt getGatt() {
        return this.gatt;
    }

    public boolean isGattCallbackMissing() {
        // True when the constructor lookup found no device, the device's address is empty, or
        // setGattCallback has not supplied a callback.
        return (null == this.device) || TextUtils.isEmpty(this.device.getAddress()) ||
                (null == gattCallback);
    }

    public DeviceParams getParams() {
        return this.params;
    }


}
