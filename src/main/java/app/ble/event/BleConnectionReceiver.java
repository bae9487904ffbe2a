/*
 * Turns BLE connection broadcasts into callbacks on one QNBleConnectionChangeListener, but only
 * for devices registered through addDevice, matched by the MAC carried in each intent. onReceive
 * ignores every event while no device is registered, then dispatches by action. Connection-state
 * events are swallowed while an OTA reconnect is pending, and a disconnect in that phase schedules
 * a reconnect to the backed-up scale and user. A connected event posts a main-thread task that,
 * two seconds later, sends the stored Wi-Fi SSID and password through the double decoder adapter
 * if one exists. setWifiConfig must be called before that delay ends for the credentials to go
 * out, and a reported disconnect of a registered device clears them.
 */
package app.ble.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.ota.jieli.OtaEventUtil;
import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

import java.util.HashMap;
import java.util.Map;

import log.Log2;

/**
 * Description: 蓝牙连接状态变化监听
 */
public class BleConnectionReceiver extends BroadcastReceiver {
    /**
     * 当前连接的设备的连接状态
     */
    private int connectionState;
    /**
     * 连接监听器，对外返回连接状态
     */
    private QNBleConnectionChangeListener connectionListener;
    /**
     * 绑定的设备
     */
    private Map<String, QNBleDevice> devices = new HashMap<>();

    private WSPWiFIInfo wifiInfo;

    /**
     * Wi-Fi credentials read by the delayed task posted on connect; when null at the moment the
     * task runs, nothing is sent.
     */
    private QNWiFiConfig wifiConfig;

    /**
     * Bound to the main looper, so the delayed Wi-Fi send runs on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Delay in milliseconds between a connected event and the Wi-Fi send.
     */
    private final long delayMillis = 2000L;

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public void setConnectionListener(QNBleConnectionChangeListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Keyed by MAC, so adding a second device with the same MAC replaces the first; a null device
     * is ignored.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            devices.put(device.getMac(), device);
        }
    }

    public void setWifiConfig(QNWiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        // With no registered device no callback could match, so every action is skipped, OTA
        // interception included.
        if (devices.isEmpty()) {
            Log2.e("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        // Reset before each dispatch; actions below that don't assign it leave it at 0.
        connectionState = 0;

        String action = intent.getAction();
        String deviceMac;
        switch (action) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                //蓝牙连接状态发生变化
                int bleConnectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                Log2.i("BleEventReceiver", "BROADCAST_CONNECTION_STATE 收到状态 " + bleConnectionState + " 此时 otaNeedReconnect " + OtaEventUtil.otaNeedReconnect);
                //拦截ota重连过程中的蓝牙事件
                if(OtaEventUtil.otaNeedReconnect){
                    if(bleConnectionState == 0){
                        OtaEventUtil.startReConnect(new Runnable() {
                            @Override
                            public void run() {
                                Log2.i("BleEventReceiver", "执行重连任务");
                                // Reconnects with the scale and user that QNBleApi backed up for
                                // the OTA.
                                ScaleVAManagerService.getInstance(context).startConnect(context, QNBleApi.getInstance(context).getOtaBackUpBleScale(), QNBleApi.getInstance(context).getOtaBackUpUser());
                            }
                        });
                    }

                    Log2.i("BleEventReceiver", "otaNeedReconnect 为 true 拦截蓝牙事件");
                    return;
                }

                switch (bleConnectionState) {
                    case 0:
                        //设备断开连接
                        connectionState = 0;
                        // Both this branch and the -1 branch report an OTA failure first when an
                        // OTA is running, but only for a registered device with a listener set.
                        if (connectionListener != null && devices.get(deviceMac) != null) {
                            if(OtaEventUtil.isInOta){
                                OtaEventUtil.onOtaFail(null);
                            }

                            connectionListener.onDisconnected(devices.get(deviceMac));
                            // The delayed send reads this field when it runs, so clearing it keeps
                            // a send queued by an earlier connect from going out after this
                            // disconnect.
                            this.wifiConfig = null;
                            this.wifiInfo = null;

                        }
                        Log2.i("BleEventReceiver", "已断开设备连接" + deviceMac);
                        break;
                    case 1:
                        //设备已连接
                        connectionState = 1;
                        if (connectionListener != null && devices.get(deviceMac) != null) {
                            connectionListener.onConnected(devices.get(deviceMac));
                        }
                        // Posted whether or not the device is registered or a listener is set, and
                        // nothing removes it, so each connected event queues its own send.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DoubleDecoderAdapter decoderAdapter = DecoderAdapterManager.getInstance().getDoubleDecoderAdapter();
                                if (decoderAdapter != null && wifiConfig != null) {
                                    // SSID and password are read from wifiConfig when the task
                                    // runs, not when it is posted; the last two arguments are
                                    // fixed values.
                                    decoderAdapter.sendWIFIInfo(wifiConfig.getSsid(), wifiConfig.getPwd(), 3, 4);
                                }
                            }
                        }, delayMillis);
                        Log2.i("BleEventReceiver", "设备已连接 " + deviceMac);
                        break;
                    case 3:
                        //设备正在断开
                        if (connectionListener != null && devices.get(deviceMac) != null) {
                            connectionState = 3;
                            connectionListener.onDisconnecting(devices.get(deviceMac));
                            Log2.i("BleEventReceiver", "正在断开设备连接 " + deviceMac);
                        }
                        break;
                    case 2:
                        //设备正在连接
                        connectionState = 2;
                        if (connectionListener != null && devices.get(deviceMac) != null) {
                            connectionListener.onConnecting(devices.get(deviceMac));
                        }
                        Log2.i("BleEventReceiver", "设备正在连接 " + deviceMac);
                        break;
                    case -1:
                        //设备正在断开
                        connectionState = 0;
                        if (connectionListener != null && devices.get(deviceMac) != null) {
                            if(OtaEventUtil.isInOta){
                                OtaEventUtil.onOtaFail(null);
                            }
                            connectionListener.onDisconnecting(devices.get(deviceMac));
                        }
                        break;
                }
                break;
            case "com.dravanex.ble.DEVICE_READY":
                //设备准备好
                connectionState = 1;
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                //蓝牙错误
                connectionState = 3;
                // The code defaults to 0 when the extra is missing and is passed unchanged to
                // onConnectError.
                int code = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String msg = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                Log2.i("BleEventReceiver", "出现蓝牙错误: " + code + ";msg:" + msg);
                if (connectionListener != null && devices.get(deviceMac) != null) {
                    connectionListener.onConnectError(devices.get(deviceMac), code);
                }
                break;
            case "android.bluetooth.adapter.action.STATE_CHANGED":
                //蓝牙开关状态发生变化
                Log2.i("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
                //启动扫描服务搜索完成
                connectionState = 2;
                deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (connectionListener != null && devices.get(deviceMac) != null) {
                    connectionListener.onServiceSearchComplete(devices.get(deviceMac));
                }
                Log2.i("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                //连接超时错误
                Log2.i("BleEventReceiver", "出现连接超时错误");
                deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A timeout reaches the listener as a connect error carrying the overtime code
                // from CheckStatus, not a code from the intent.
                if (connectionListener != null && devices.get(deviceMac) != null) {
                    connectionListener.onConnectError(devices.get(deviceMac), CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;
            case "com.dravanex.ble.BROADCAST_ON_START_INTERACTING":
                //设备开始交互
                deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (connectionListener != null && devices.get(deviceMac) != null) {
                    connectionListener.onStartInteracting(devices.get(deviceMac));
                }
                // Logs the registered device's capability flags whether or not a listener is set.
                if (devices.get(deviceMac) != null) {
                    Log2.i("获取 isSupportControlFatMeasurement " + devices.get(deviceMac).isSupportControlFatMeasurement());
                    Log2.i("获取 isSupportIdentifyWeight " + devices.get(deviceMac).isSupportUpdateIdentifyWeight());
                }
                Log2.i("BleEventReceiver", "设备开始交互");
                break;
        }
    }
}
