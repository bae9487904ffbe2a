/*
 * Public entry point of the SDK, kept as one process-wide instance bound to the application
 * context. initSdk runs verify and stores the outcome in the static checkPassed and checkStatus
 * pair. Every scan, user, connect and disconnect call tests that pair through passedOrRefuse
 * before doing anything. Listeners are stored by setters, while the broadcast receivers that
 * deliver to them are built on demand: the scan receiver on the first startBleDeviceDiscovery, and
 * the data and event receivers on the first connectDevice. A setter call discards the receivers so
 * the next start or connect rebuilds them.
 */
package com.qn.device.out;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.utils.QNExternalLogManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.qn.device.bean.FileData;
import com.qn.device.config.QNConfigManager;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNBLEState;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNLogListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;
import com.yl.pack.YLPacker;

import java.util.Arrays;
import java.util.Date;

import app.ble.event.BleConnectionReceiver;
import app.ble.event.ScanEventReceiver;
import app.brivolio.BrivoLioController;
import sdk.device.FileDataParser;
import sdk.device.FileDataUtils;
import sdk.device.FileUtils2;

/**
 * SDK 入口。initSdk 校验 app id 与配置文件（授权），校验通过前其他接口都以校验结果回调并不执行。
 */
public class QNBleApi {
    private static final String TAG = "QNBleApi";
    /**
     * The same id is given to BleScanService when a scan starts and when it is stopped directly.
     */
    private static final String SCAN_ID = "qn-sdk-scan";

    /**
     * 授权校验是否通过，以及最近一次校验的结果（未初始化时为 ERROR_SDK_NOT_INIT）
     */
    static boolean checkPassed;
    static CheckStatus checkStatus = CheckStatus.ERROR_SDK_NOT_INIT;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile QNBleApi instance;

    /**
     * The application context, so the singleton holds no Activity; the broadcast manager and
     * system services are reached through it.
     */
    private final Context context;
    /**
     * Main-looper handler handed to each ScanEventReceiver.
     */
    private final Handler scanHandler = new Handler(Looper.getMainLooper());
    /**
     * Created and registered with the instance, so connection broadcasts reach it before any
     * connect; setBleConnectionChangeListener only swaps its listener.
     */
    private final BleConnectionReceiver connectionReceiver = new BleConnectionReceiver();
    private QNBleDeviceDiscoveryListener discoveryListener;
    private ScanEventReceiver scanEventReceiver;
    private QNScaleDataListener dataListener;
    private ScaleDataReceiver scaleDataReceiver;
    private ScaleEventReceiver scaleEventReceiver;
    /**
     * Set once BrivoLioController.initListeners has run, so that initialisation happens once per
     * instance.
     */
    private boolean brivoLioListenersReady;
    /**
     * OTA 时备份的秤与用户，OTA 重连时使用
     */
    private BleScale otaBackUpBleScale;
    private BleUser otaBackUpUser;

    private QNBleApi(Context context) {
        this.context = context.getApplicationContext();
        // The connection receiver takes six actions: state change, ready, error, services
        // discovered, connect timeout and start of interaction.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.ble.DEVICE_READY");
        filter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        filter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        filter.addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(connectionReceiver, filter);
    }

    /**
     * Only the first call's context is used, and it must be non-null; later calls get the same
     * instance whatever they pass.
     */
    public static QNBleApi getInstance(Context context) {
        if (instance == null) {
            synchronized (QNBleApi.class) {
                if (instance == null) {
                    instance = new QNBleApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null callback is allowed, and the status is then dropped.
     */
    private static void result(QNResultCallback callback, CheckStatus status) {
        if (callback != null) {
            callback.onResult(status.getCode(), status.getMsg());
        }
    }

    /**
     * 未通过授权校验时以校验结果回调，返回 false
     */
    private static boolean passedOrRefuse(QNResultCallback callback) {
        if (!checkPassed) {
            result(callback, checkStatus);
        }
        return checkPassed;
    }

    /**
     * A null listener clears both the external log manager and the library log listener; otherwise
     * both send each line to onLog.
     */
    public void setLogListener(QNLogListener logListener) {
        QNExternalLogManager.getInstance().setQnExternalLogListener(logListener == null ? null : logListener::onLog);
        BleOperator.setLibLogListener(logListener == null ? null : logListener::onLog);
    }

    /**
     * 校验 app id 与配置文件：文件经 YLPacker 解包后为 JSON，其中的 app id 须与传入的一致，
     * 包名须在文件的包名列表中。通过后载入文件中的型号配置并初始化蓝牙中心。
     *
     * @param appId           app id
     * @param licenceFilePath 配置文件路径（本地文件或 file:///android_asset/ 下的文件）
     */
    public void initSdk(String appId, String licenceFilePath, QNResultCallback callback) {
        // Cleared first, so a failed re-initialisation withdraws an earlier pass and later calls
        // are refused with the new status.
        checkPassed = false;
        checkStatus = verify(appId, licenceFilePath);
        if (checkStatus == CheckStatus.OK) {
            // The library is initialised only after a passing check, and before checkPassed
            // becomes true.
            BleOperator.initLib(context);
            checkPassed = true;
        }
        Log2.INSTANCE.info(TAG, "initSdk 结果 " + checkStatus.getCode() + " " + checkStatus.getMsg());
        result(callback, checkStatus);
    }

    /**
     * Checks stop at the first failure, in this order: empty arguments, missing file, failed
     * unpack or parse, app id mismatch, package not listed. Any exception and a null parse result
     * both give ERROR_FILE_INVALID.
     */
    private CheckStatus verify(String appId, String licenceFilePath) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(licenceFilePath)) {
            return CheckStatus.ERROR_ILLEGAL_ARGUMENT;
        }
        if (!FileUtils2.existsAnywhere(context, licenceFilePath)) {
            return CheckStatus.ERROR_FILE_NOT_EXIST;
        }
        FileData fileData;
        try {
            fileData = FileDataParser.parseFileData(YLPacker.unpack(FileUtils2.readFileOrAsset(context, licenceFilePath)));
        } catch (Exception e) {
            Log2.INSTANCE.error(TAG, "配置文件解包失败 " + e);
            return CheckStatus.ERROR_FILE_INVALID;
        }
        if (fileData == null) {
            return CheckStatus.ERROR_FILE_INVALID;
        }
        // Exact, case-sensitive match; a file without an app id never matches.
        if (!appId.equals(fileData.getAppId())) {
            return CheckStatus.ERROR_APPID_NOT_MATCH;
        }
        String packageNames = fileData.getPackageNameArray();
        // Brackets, double quotes and whitespace are removed and the rest is split on commas, so
        // ["com.a", "com.b"] becomes com.a and com.b. The app's package must equal one entry
        // exactly.
        if (TextUtils.isEmpty(packageNames)
                || !Arrays.asList(packageNames.replaceAll("[\\[\\]\"\\s]", "").split(",")).contains(context.getPackageName())) {
            return CheckStatus.ERROR_PACKAGE_NAME_NOT_MATCH;
        }
        // Reached only when every check has passed, so a rejected file is never loaded.
        FileDataUtils.load(fileData);
        return CheckStatus.OK;
    }

    /**
     * A missing manager, a missing adapter or an adapter switched off all give PoweredOff; this
     * call is not gated by the licence check.
     */
    public QNBLEState getCurSystemBleState() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled() ? QNBLEState.PoweredOn : QNBLEState.PoweredOff;
    }

    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        this.discoveryListener = listener;
        // Dropping the old receiver makes the next startBleDeviceDiscovery build one around the
        // new listener; a scan already running is not stopped here.
        if (scanEventReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanEventReceiver);
            scanEventReceiver = null;
        }
    }

    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {
        // Takes effect at once because the connection receiver lives as long as the instance.
        connectionReceiver.setConnectionListener(listener);
    }

    /**
     * 数据接收器在连接时按当前监听建立，更换监听时丢弃已有的接收器
     */
    public void setDataListener(QNScaleDataListener listener) {
        this.dataListener = listener;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // Unregistered before being dropped, so the old listener gets no more broadcasts from it;
        // the next connectDevice builds new receivers with the new listener.
        if (scaleDataReceiver != null) {
            broadcastManager.unregisterReceiver(scaleDataReceiver);
            scaleDataReceiver = null;
        }
        if (scaleEventReceiver != null) {
            broadcastManager.unregisterReceiver(scaleEventReceiver);
            scaleEventReceiver = null;
        }
    }

    public void startBleDeviceDiscovery(QNResultCallback callback) {
        if (!passedOrRefuse(callback)) {
            return;
        }
        // Checked after the licence, so an unlicensed call reports the licence status rather than
        // the missing listener.
        if (discoveryListener == null) {
            result(callback, CheckStatus.ERROR_ILLEGAL_ARGUMENT);
            return;
        }
        // Registered only while none is kept, so repeated starts add no duplicate receivers for
        // the four scan actions.
        if (scanEventReceiver == null) {
            scanEventReceiver = new ScanEventReceiver(discoveryListener, scanHandler, context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_start_scan");
            filter.addAction("action_stop_scan");
            filter.addAction("action_scan_fail");
            filter.addAction("action_device_appear");
            LocalBroadcastManager.getInstance(context).registerReceiver(scanEventReceiver, filter);
        }
        BleScanService.startScan(context, SCAN_ID);
        // OK means the scan was requested; start, stop, failure and found devices arrive later
        // through the discovery listener.
        result(callback, CheckStatus.OK);
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        if (!passedOrRefuse(callback)) {
            return;
        }
        // With a receiver present, the receiver stops the scan; otherwise the service is told
        // directly with the same scan id.
        if (scanEventReceiver != null) {
            scanEventReceiver.stopScan();
        } else {
            BleScanService.stopScan(context, SCAN_ID);
        }
        result(callback, CheckStatus.OK);
    }

    /**
     * @param gender "male" 或 "female"
     * @return 参数不合法或未通过授权校验时为 null
     */
    public QNUser buildUser(String userId, int height, String gender, Date birthday, QNResultCallback callback) {
        if (!passedOrRefuse(callback)) {
            return null;
        }
        // Rejected: an empty id, a height of 0 or less, a gender other than the two exact
        // lower-case words, and a missing or future birthday. For example, "Male" fails because
        // the comparison is case-sensitive.
        if (TextUtils.isEmpty(userId) || height <= 0 || !("male".equals(gender) || "female".equals(gender))
                || birthday == null || birthday.after(new Date())) {
            result(callback, CheckStatus.ERROR_ILLEGAL_ARGUMENT);
            return null;
        }
        // The callback reports OK before the user object is returned.
        result(callback, CheckStatus.OK);
        return new QNUser(userId, height, gender, birthday);
    }

    /**
     * 连接设备。连接状态、测量数据与秤的事件经本地广播交给接收器，再回调给对应的监听。
     * 仓库中只有减重秤（BrivoLio）的连接层，其他类型的设备以 ERROR_DEVICE_TYPE 回调。
     */
    public void connectDevice(QNBleDevice device, QNUser user, QNResultCallback callback) {
        if (!passedOrRefuse(callback)) {
            return;
        }
        // Conversion and algorithm lookup run only with a non-null user and device, and a null
        // from either one counts as an illegal argument.
        BleUser bleUser = user == null ? null : CalcHelper.convertToBleUser(user, false);
        Integer method = device == null || user == null ? null : CalcHelper.resolveAlgorithm(user, device);
        if (device == null || bleUser == null || method == null) {
            result(callback, CheckStatus.ERROR_ILLEGAL_ARGUMENT);
            return;
        }
        // Argument errors are reported before device type errors.
        if (!device.isBrivoLio()) {
            result(callback, CheckStatus.ERROR_DEVICE_TYPE);
            return;
        }
        // The resolved algorithm is stored on the converted user before the user is handed to the
        // controller.
        bleUser.setAlgorithm(method);
        // The device is added to the connection receiver and the data receivers before connecting,
        // so they already hold it when the connection's broadcasts start.
        connectionReceiver.addDevice(device);
        bindDataReceivers(device, user);
        if (!brivoLioListenersReady) {
            BrivoLioController.initListeners(context);
            brivoLioListenersReady = true;
        }
        // The unit is read from the shared QNConfig at each connect, so a unit change applies to
        // the next connection.
        BrivoLioController.connect2((BrivoLioDevice) device.getBaseDevice(), bleUser,
                QNConfigManager.getInstance().getQNConfig().getUnit(), null);
        // OK means the connect was started; progress and errors arrive through the connection
        // listener.
        result(callback, CheckStatus.OK);
    }

    /**
     * The first connection creates and registers both receivers with the current dataListener.
     * Later connections reuse them, adding the device and replacing the user, so the receivers
     * hold the most recent user.
     */
    private void bindDataReceivers(QNBleDevice device, QNUser user) {
        if (scaleDataReceiver == null) {
            scaleDataReceiver = new ScaleDataReceiver(context, device, user, dataListener);
            scaleDataReceiver.register(context);
        } else {
            scaleDataReceiver.addDevice(device);
            scaleDataReceiver.setUser(user);
        }
        if (scaleEventReceiver == null) {
            scaleEventReceiver = new ScaleEventReceiver(device, user, dataListener);
            scaleEventReceiver.registerReceiver2(context);
        } else {
            scaleEventReceiver.addDevice(device);
            scaleEventReceiver.setUser(user);
        }
    }

    public void disconnectDevice(QNBleDevice device, QNResultCallback callback) {
        if (!passedOrRefuse(callback)) {
            return;
        }
        if (device == null) {
            result(callback, CheckStatus.ERROR_ILLEGAL_ARGUMENT);
            return;
        }
        // No user is needed, but the same device type rule as in connectDevice applies.
        if (!device.isBrivoLio()) {
            result(callback, CheckStatus.ERROR_DEVICE_TYPE);
            return;
        }
        BrivoLioController.disconnect2((BrivoLioDevice) device.getBaseDevice());
        result(callback, CheckStatus.OK);
    }

    public BleScale getOtaBackUpBleScale() {
        return otaBackUpBleScale;
    }

    public BleUser getOtaBackUpUser() {
        return otaBackUpUser;
    }
}
