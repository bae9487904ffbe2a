/*
 * Listens for local broadcasts from the scale and height-scale layers and turns each one into a
 * callback on a single QNScaleDataListener, passing the QNBleDevice stored for the broadcast's
 * device address. Devices live in a MAC-keyed map that the constructor and addDevice fill.
 * registerReceiver2 must run before any event can arrive, and onReceive drops everything while the
 * map is empty or no user is set. Most results become integer codes on onScaleEventChange or on a
 * similar result method, while register, WSP, OTA, battery and height-scale events call dedicated
 * methods. On a successful registration, the stored user is updated in place with the index the
 * scale returns.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.ota.jieli.OutSideOtaLogger;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.listener.QNUserScaleDataListener;
import com.qn.device.listener.QNWspScaleDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙秤广播接收者
 */
public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Devices keyed by the value of getMac. Every per-device event looks up the broadcast's
     * address here, and an address with no entry means that event's callback is skipped. Storing a
     * second device with the same MAC replaces the first.
     */
    private Map<String, QNBleDevice> map = new HashMap<>();
    /**
     * Single receiver of all callbacks. Several branches also test whether it implements
     * QNWspScaleDataListener or QNUserScaleDataListener, so they can reach the extra methods those
     * interfaces declare.
     */
    private QNScaleDataListener dataListener;
    // 支持 OTA 的内部型号
    ArrayList<String> otaInnerModelIds  = new ArrayList<>(Arrays.asList(
            "0981",
            "0996",
            "0997",
            "0998",
            "099A",
            "099B",
            "09F3",
            "0A3D",
            "0A40",
            "0A41",
            "0A44"
    ));

    /**
     * User whose index is written by a successful register result before it is handed to the
     * register-complete callback. The field holds the caller's reference, so the caller's object
     * sees the new index.
     */
    private QNUser user;
    /**
     * Maps the scale's weight-unit values 1, 2, 4 and 8 to 0, 1, 2 and 3, which is the position of
     * the single set bit. Any other value, including 0 or a combination such as 3, gives -1. For
     * example, a device reporting 4 yields 2.
     */
    private int convertWeightUnit(int unit) {
        switch (unit) {
            case 1:
                return 0;

            case 2:
                return 1;

            case 4:
                return 2;

            case 8:
                return 3;

        }
        return -1;
    }
    /**
     * Maps height-unit values 1, 2 and 8 to 0, 1 and 2. Unlike the weight mapping, 4 is not
     * accepted and returns -1 like any unknown value, so 8 gives 2 here rather than 3.
     */
    private int convertHeightUnit(int unit) {
        switch (unit) {
            case 1:
                return 0;

            case 2:
                return 1;

            case 8:
                return 2;

        }
        return -1;
    }

    /**
     * A null device is not stored, which leaves the map empty, so onReceive ignores every event
     * until addDevice supplies a device. The user and listener are kept as given, even when null.
     */
    public ScaleEventReceiver(QNBleDevice device,QNUser user, QNScaleDataListener dataListener) {
        if (device != null) {
            map.put(device.getMac(), device);
        }
        this.user = user;
        this.dataListener = dataListener;
    }
    /**
     * 封装广播接收者注册
     */
    public void registerReceiver2(Context context) {
        // Builds one filter holding the actions that onReceive handles. An action with a case but
        // no entry here would never arrive, and an action added here without a case is simply
        // ignored by the switch.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_SN");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        // These struct actions carry the device address under a different extra key, which their
        // cases read instead of the usual address extra.
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SET_SCALE_FEATURE_CONFIG_RESULT");
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SEND_RECENT_MEASURE_DATA_RESULT");
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SET_SLIM_WEIGHT_CONFIG_RESULT");
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_RESET_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
        intentFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
        intentFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");

        // 身高尺获取条码
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_BARCODE");
        // 身高尺获取条码失败
        intentFilter.addAction("com.dravanex.heightscale.ACTION_BARCODE_FAIL");
        // 获取条码枪状态
        intentFilter.addAction("com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE");
        // 身高尺配置结果
        intentFilter.addAction("com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT");
        // 获取设备信息
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO");
        // 获取恢复出厂设置结果
        intentFilter.addAction("com.dravanex.heightscale.ACTION_RESET_FACTORY");
        // 获取清除WIFI配置结果
        intentFilter.addAction("com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG");
        // 获取设备WIFI状态
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_WIFI_SSID");
        // 获取设备WIFI信息
        intentFilter.addAction("com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO");
        // 扫描设备WIFI完成
        intentFilter.addAction("com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH");


        // Registration goes through LocalBroadcastManager, so only broadcasts sent through that
        // manager inside this process reach onReceive; system or cross-app broadcasts do not.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * Lets one receiver serve several scales. A null device is ignored, and a repeated MAC
     * overwrites the earlier device object, so later events report the newer one.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            map.put(device.getMac(), device);
        }
    }
    /**
     * Replaces the user that register results update. Setting null makes onReceive drop every
     * event, height-scale events included.
     */
    public void setUser(QNUser user) {
        this.user = user;
    }
    /**
     * Dispatches on the intent action. Each case reads its extras, resolves the device by address
     * and calls the listener only when both the listener and the device are present; otherwise it
     * logs or does nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Both guards run before the action is examined, so with no device or no user even
            // events that use neither, such as barcode results, are dropped.
            if (map.isEmpty()) {
                SdkLogger.Log.error("ScaleEventReceiver", "当前绑定的设备为null");
                return;
            }
            if (user == null){
                SdkLogger.Log.error("ScaleEventReceiver", "当前绑定的用户为null");
                return;
            }
            // There is no default branch, so an action without a matching case passes through with
            // no effect.
            switch (intent.getAction()) {
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
                // Two actions share this branch and read the same UserDefinedDeleteResult extra.
                // Success sends code 8 and failure sends 9, the same pair the WSP delete branch
                // uses.
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA": {
                    // 秤端返回的删除用户结果
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    UserDefinedDeleteResult result = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                    // A missing result exits here before any callback, so the listener hears
                    // nothing about that delete request.
                    if (result == null) {
                        SdkLogger.Log.error("ScaleEventReceiver", "用户管理秤自定义删除用户结果: UserDefinedDeleteResult 对象为null");
                        break;
                    }
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result.isDeleteSuccess()){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 8);
                        } else {
                            dataListener.onScaleEventChange(map.get(deviceAddress), 9);
                        }
                    }
                    SdkLogger.Log.info("ScaleEventReceiver", "用户管理秤自定义删除用户结果: " + result.isDeleteSuccess());
                    break;
                }
                case "com.dravanex.ble.BROADCAST_CONNECTION_STATE": {
                    // A missing state extra defaults to 0, which matches no handled value. Only
                    // 20, 21 and 22 produce callbacks, sending codes 1, 3 and 2 respectively.
                    int connectionState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                    // If no address extra is present, the lookup gets null and normally finds no
                    // device, so no callback runs.
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    switch (connectionState) {
                        case 22: {
                            // 蓝牙秤设置WIFI成功
                            if (dataListener != null && map.get(deviceAddress) != null){
                                dataListener.onScaleEventChange(map.get(deviceAddress), 2);
                            }
                            SdkLogger.Log.info("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                            break;
                        }
                        case 21: {
                            // 蓝牙秤设置WIFI失败
                            if (dataListener != null && map.get(deviceAddress) != null){
                                dataListener.onScaleEventChange(map.get(deviceAddress), 3);
                            }
                            SdkLogger.Log.info("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                            break;
                        }
                        case 20: {
                            // 蓝牙秤正在设置WIFI
                            if (dataListener != null && map.get(deviceAddress) != null){
                                dataListener.onScaleEventChange(map.get(deviceAddress), 1);
                            }
                            SdkLogger.Log.info("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                            break;
                        }
                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_SN": {
                    // 公版蓝牙秤返回SN结果
                    String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_SN");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        dataListener.readSnComplete(map.get(deviceAddress), sn);
                    }
                    SdkLogger.Log.info("ScaleEventReceiver", "公版蓝牙秤获取SN结果: " + sn);
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA": {
                    // 秤端返回的注册用户结果
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // Success sends code 4 and failure sends 5; this code is always delivered
                    // before any register-complete callback.
                    UserRegisterResult userRegisterResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                    if (userRegisterResult == null) {
                        SdkLogger.Log.info("ScaleEventReceiver","用户管理秤注册用户结果: userRegisterResult对象为null");
                        break;
                    }
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(userRegisterResult.isSuccess()){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 4);
                        }else{
                            dataListener.onScaleEventChange(map.get(deviceAddress), 5);
                        }
                        // The WSP check comes first, so a listener implementing both interfaces
                        // only receives wspRegisterUserComplete. The returned user index is
                        // written into the shared user before the call, so the listener receives
                        // the updated object.
                        if(dataListener instanceof QNWspScaleDataListener){
                            if(userRegisterResult.isSuccess() && map != null && user != null){
                                user.setUserIndex(userRegisterResult.getUserIndex());
                                ((QNWspScaleDataListener)dataListener).wspRegisterUserComplete(map.get(deviceAddress), user);
                            }
                        } else if (dataListener instanceof QNUserScaleDataListener) {
                            // This branch makes the same index update but reports through
                            // registerUserComplete. A listener implementing neither interface gets
                            // only the event code, and on failure both listener kinds get only
                            // code 5.
                            if (userRegisterResult.isSuccess() && map != null && user != null) {
                                user.setUserIndex(userRegisterResult.getUserIndex());
                                ((QNUserScaleDataListener) dataListener).registerUserComplete(map.get(deviceAddress), user);
                            }
                        }
                    }

                    // This line logs whether or not a listener was called.
                    SdkLogger.Log.info("ScaleEventReceiver", "用户管理秤注册用户结果: " + userRegisterResult.isSuccess());
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA": {
                    // WSP秤返回的删除用户结果
                    UserDeleteResult result = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (result == null) {
                        SdkLogger.Log.error("ScaleEventReceiver","WSP秤删除用户结果: UserDeleteResult 对象为null");
                        break;
                    }

                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result.getDeleteResult() == 1){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 8);
                        }else{
                            dataListener.onScaleEventChange(map.get(deviceAddress), 9);
                        }
                    }
                    SdkLogger.Log.info("ScaleEventReceiver","WSP秤删除用户结果: " + result.getDeleteResult());
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
                case "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA": {
                    // 秤端返回的访问用户结果
                    UserVisitResult userVisitResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (userVisitResult == null) {
                        SdkLogger.Log.error("ScaleEventReceiver", "用户管理秤访问用户结果: userVisitResult 对象为null");
                        break;
                    }
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(userVisitResult.getVisitResult() == 1){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 6);
                        }else{
                            dataListener.onScaleEventChange(map.get(deviceAddress), 7);
                        }
                    }
                    SdkLogger.Log.info("ScaleEventReceiver", "用户管理秤用户访问结果: " + userVisitResult.getVisitResult());
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE": {
                    // 同步用户结果
                    boolean isSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(isSuccess){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 10);
                        }else{
                            dataListener.onScaleEventChange(map.get(deviceAddress), 11);
                        }
                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION": {
                    // WSP秤同步地理位置结果
                    boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION",false);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(dataListener instanceof QNWspScaleDataListener){
                            ((QNWspScaleDataListener)dataListener).wspLocationSyncStatus(map.get(deviceAddress), result);
                        }
                    }
                    SdkLogger.Log.info("ScaleEventReceiver","WSP秤同步地理位置结果: " + result);
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN": {
                    //  WSP秤返回SN结果
                    String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(dataListener instanceof QNWspScaleDataListener){
                            ((QNWspScaleDataListener)dataListener).wspReadSnComplete(map.get(deviceAddress), sn);
                        }
                    }
                    SdkLogger.Log.info("ScaleEventReceiver","WSP秤获取SN结果: " + sn);
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT": {
                    // WSP秤返回的恢复出厂设置结果
                    boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT",false);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(dataListener instanceof QNWspScaleDataListener){
                            ((QNWspScaleDataListener)dataListener).wspRestoreFactorySettings(map.get(deviceAddress), result);
                        }
                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT": {
                    // 是否识别体重归属结果
                    boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT",false);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 12);
                        }else{
                            dataListener.onScaleEventChange(map.get(deviceAddress), 13);
                        }
                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT": {
                    // 设置用户秤配置结果
                    boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT",false);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 14);
                        }else{
                            dataListener.onScaleEventChange(map.get(deviceAddress), 15);
                        }
                    }
                    break;
                }
                case "QNStructBroadcastManager.BROADCAST_SET_SCALE_FEATURE_CONFIG_RESULT": {
                    // SLIM秤返回的开关配置秤的功能
                    boolean result = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SET_SCALE_FEATURE_CONFIG_RESULT",false);
                    String deviceAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result){
                            dataListener.updateSlimDeviceConfigResult(map.get(deviceAddress), 14);
                        }else{
                            dataListener.updateSlimDeviceConfigResult(map.get(deviceAddress), 15);
                        }
                    }
                    break;
                }
                case "QNStructBroadcastManager.BROADCAST_SEND_RECENT_MEASURE_DATA_RESULT": {
                    // SLIM秤返回的发送最近测量数据结果
                    boolean result = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SEND_RECENT_MEASURE_DATA_RESULT",false);
                    String deviceAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result){
                            dataListener.updateUserCurveDataResult(map.get(deviceAddress), 16);
                        }else{
                            dataListener.updateUserCurveDataResult(map.get(deviceAddress), 17);
                        }
                    }
                    break;
                }
                case "QNStructBroadcastManager.BROADCAST_SET_SLIM_WEIGHT_CONFIG_RESULT": {
                    //  SLIM秤返回的设置体重配置结果
                    boolean result = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SET_SLIM_WEIGHT_CONFIG_RESULT",false);
                    String deviceAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result){
                            dataListener.updateUserSlimConfigResult(map.get(deviceAddress), 18);
                        }else{
                            dataListener.updateUserSlimConfigResult(map.get(deviceAddress), 19);
                        }
                    }
                    break;
                }
                case "QNStructBroadcastManager.BROADCAST_RESET_RESULT": {
                    // SLIM秤返回的恢复出厂设置结果
                    boolean result = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_RESET_RESULT",false);
                    String deviceAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result){
                            dataListener.deviceRestoreFactorySettings(map.get(deviceAddress), 20);
                        }else{
                            dataListener.deviceRestoreFactorySettings(map.get(deviceAddress), 21);
                        }
                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT": {
                    // 是否获取体脂测量结果
                    boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT",false);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(result){
                            dataListener.onScaleEventChange(map.get(deviceAddress), 14);
                        }else{
                            dataListener.onScaleEventChange(map.get(deviceAddress), 15);
                        }
                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION": {
                    // 获取设备功能信息
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // Missing extras default to false, so a broadcast without them turns both
                    // support flags off on the stored device.
                    boolean isSupportControlFatMeasurement = intent.getBooleanExtra("extra_is_support_control_fat_measurement", false);
                    boolean isSupportIdentifyWeight = intent.getBooleanExtra("extra_is_support_identify_weight", false);
                    // Unlike the other branches, this one needs no listener. It writes the flags
                    // into the stored QNBleDevice, so later code reading that device object sees
                    // what the scale reported.
                    if (map.get(deviceAddress) != null){
                        map.get(deviceAddress).setSupportControlFatMeasurement(isSupportControlFatMeasurement);
                        map.get(deviceAddress).setSupportUpdateIdentifyWeight(isSupportIdentifyWeight);
                        SdkLogger.Log.log("设置 isSupportControlFatMeasurement " + isSupportControlFatMeasurement);
                        SdkLogger.Log.log("设置 isSupportIdentifyWeight " + isSupportIdentifyWeight);
                    }
                    break;
                }
                case "com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA": {
                    // Receipt is logged through OutSideOtaLogger before any check, so every OTA
                    // event appears in that log even when the device is unknown.
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    OutSideOtaLogger.log("SDK 收到 EVENT_SCALE_NOW_IN_OTA");
                    if (dataListener != null && map.get(deviceAddress) != null){
                        // Only a device whose getModeId string exactly equals an entry of
                        // otaInnerModelIds gets onScaleStateChange with code 15. String equality
                        // is case-sensitive, so "099a" would not match "099A". Other models are
                        // only logged.
                        if(otaInnerModelIds.contains(map.get(deviceAddress).getModeId())){
                            dataListener.onScaleStateChange(map.get(deviceAddress), 15);
                        }else {
                            OutSideOtaLogger.log("EVENT_SCALE_NOW_IN_OTA 不符合内部型号 此设备内部型号" + map.get(deviceAddress).getModeId());
                        }
                    } else {
                        // When the listener or the device is missing, both conditions are logged
                        // together with the address, showing which one blocked the callback.
                        OutSideOtaLogger.log("EVENT_SCALE_NOW_IN_OTA mDataListener是否为空 " + (dataListener == null));
                        OutSideOtaLogger.log("EVENT_SCALE_NOW_IN_OTA mCurDevice是否为空 " + deviceAddress + " " + (map.get(deviceAddress) == null));
                    }
                    break;
                }
                case "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION": {
                    // A missing version extra is reported as 0. The same model-list check as the
                    // OTA event decides whether onGetBleVer is called.
                    int bleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    OutSideOtaLogger.log("SDK 收到 bleVersion " + bleVersion);
                    if (dataListener != null && map.get(deviceAddress) != null){
                        if(otaInnerModelIds.contains(map.get(deviceAddress).getModeId())){
                            dataListener.onGetBleVer(map.get(deviceAddress), bleVersion);
                        }else {
                            OutSideOtaLogger.log("BROADCAST_GET_VA_SCALE_INFO 不符合内部型号 此设备内部型号" + map.get(deviceAddress).getModeId());
                        }
                    } else {
                        OutSideOtaLogger.log("BROADCAST_GET_VA_SCALE_INFO mDataListener是否为空 " + (dataListener == null));
                        OutSideOtaLogger.log("BROADCAST_GET_VA_SCALE_INFO mCurDevice是否为空 " + deviceAddress + " " + (map.get(deviceAddress) == null));
                    }
                    break;
                }
                case "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW": {
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // Missing battery extras default to 0 and false, and the listener receives
                    // those values unchanged; no model check applies here.
                    int    battery = intent.getIntExtra("extra_battery_level_new", 0);
                    boolean isLowLevel = intent.getBooleanExtra("extra_battery_is_low_level_new", false);
                    if (dataListener != null && map.get(deviceAddress) != null){
                        dataListener.onGetBatteryLevel(map.get(deviceAddress), battery, isLowLevel);
                    }
                    break;
                }

                case "com.dravanex.heightscale.ACTION_GET_BARCODE": {
                    // Barcode callbacks pass the raw address string instead of a mapped device, so
                    // they fire for an address that is not in the map, provided a listener exists.
                    String barCode = intent.getStringExtra("com.dravanex.heightscale.EXTRA_GET_BARCODE");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null) {
                        dataListener.onGetBarCode(deviceAddress, barCode);
                    }
                    break;
                }

                case "com.dravanex.heightscale.ACTION_BARCODE_FAIL": {
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null) {
                        dataListener.onGetBarCodeFail(deviceAddress);
                    }
                    break;
                }

                case "com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE": {
                    // A missing gun-state extra is reported as not open.
                    boolean isOpen = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_BARCODE_GUN_STATE", false);
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (dataListener != null) {
                        dataListener.onGetBarCodeGunState(deviceAddress, isOpen);
                    }
                    break;
                }

                case "com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT": {
                    CompatHeightScaleConfigResult configResult =
                            intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_COMPAT_CONFIG_RESULT");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    BleScale btDevice = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                    // The four flags from the config result go out in a fixed order: voice, weight
                    // unit, height unit, then volume. Nothing is sent if the result extra is
                    // missing.
                    QNBleDevice bleDevice = map.get(deviceAddress);
                    if (dataListener != null && configResult != null && bleDevice != null) {
                        dataListener.onSetHeightScaleConfigState(
                                bleDevice,
                                configResult.isChangeVoiceSetResult(),
                                configResult.isChangeWeightUnitResult(),
                                configResult.isChangeHeightUnitResult(),
                                configResult.isChangeVolumeSetResult());
                    }
                    break;
                }


                case "com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO": {
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    HeightDeviceInfo deviceInfo =
                            intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_HEIGHT_DEVICE_INFO");
                    QNBleDevice bleDevice = map.get(deviceAddress);
                    if (dataListener != null && deviceInfo != null && bleDevice != null) {
                        // Units are converted before they are stored. For example, a weight unit
                        // of 8 becomes 3 and a height unit of 4 becomes -1, while language and
                        // volume are copied as read.
                        QNHeightDeviceFunction deviceFunction = new QNHeightDeviceFunction();
                        deviceFunction.setLanguage(deviceInfo.getLanguage());
                        deviceFunction.setWeightUnit(convertWeightUnit(deviceInfo.getWeightUnit()));
                        deviceFunction.setHeightUnit(convertHeightUnit(deviceInfo.getHeightUnit()));
                        deviceFunction.setVolume(deviceInfo.getVolumeSet());
                        dataListener.onGetHeightScaleConfig(bleDevice, deviceFunction);
                    }
                    break;
                }

                case "com.dravanex.heightscale.ACTION_RESET_FACTORY": {
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // A missing result extra defaults to false, so the reset is reported as
                    // failed; the clear-WiFi branch below behaves the same way.
                    boolean isSuccess = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_RESET_FACTORY", false);
                    QNBleDevice bleDevice = map.get(deviceAddress);
                    if (dataListener != null && bleDevice != null)
                        dataListener.onResetHeightScaleState(bleDevice, isSuccess);
                    break;
                }

                case "com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG": {
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    boolean isSuccess = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_CLEAR_WIFI_CONFIG", false);
                    QNBleDevice bleDevice = map.get(deviceAddress);
                    if (dataListener != null && bleDevice != null)
                        dataListener.onClearHeightScaleWifiConfigState(bleDevice, isSuccess);
                    break;
                }

                case "com.dravanex.heightscale.ACTION_GET_WIFI_SSID": {
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // The SSID is passed along with the success flag and may be null when the
                    // extra is absent.
                    String wifiSSID = intent.getStringExtra("com.dravanex.heightscale.EXTRA_WIFI_SSID");
                    boolean isSuccess = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_GET_WIFI_SSID", false);
                    QNBleDevice bleDevice = map.get(deviceAddress);
                    if (dataListener != null && bleDevice != null)
                        dataListener.onGetHeightScaleWifiConfig(bleDevice, isSuccess, wifiSSID);
                    break;
                }

                case "com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO": {
                    HeightScaleWiFIInfo wifiInfo =
                            intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_FETCH_WIFI_INFO");
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNBleDevice bleDevice = map.get(deviceAddress);
                    // Nothing is sent when the WiFi info extra is missing. Otherwise each
                    // broadcast delivers one network's name and RSSI to the scan callback.
                    if (dataListener != null && wifiInfo != null && bleDevice != null)
                        dataListener.onScanHeightScaleWifiSsidResult(bleDevice, wifiInfo.getWifiName(), wifiInfo.getRssi());
                    break;
                }

                case "com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH": {
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // A missing finish state defaults to 0 and is passed on unchanged.
                    int state = intent.getIntExtra("com.dravanex.heightscale.EXTRA_SCAN_WIFI_FINISH", 0);
                    QNBleDevice bleDevice = map.get(deviceAddress);
                    if (dataListener != null && bleDevice != null)
                        dataListener.onScanHeightScaleWifiSsidFinish(bleDevice, state);
                    break;
                }
            }

        }

    }
}
