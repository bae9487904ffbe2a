/*
 * Provides static entry points to the BLE centre: it holds the application context, checks the
 * Bluetooth switch and permissions, starts and stops scans, keeps the scan listener maps and posts
 * work to the main thread. initLib must succeed first, because every scan entry point checks the
 * stored context before doing anything. A successful check starts the singleton scan executor,
 * which reads the scan timeout from bleParamsConfig and sends results to the listeners in
 * scanListenerMap. The wrist methods repeat the same flow with their own config, listener map,
 * scan executor and logger, but share the context, the permission check and the system Bluetooth
 * status receiver.
 */
package com.dravanex.struct.blecenter.opera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.WristLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 蓝牙中心入口：初始化、扫描控制及主线程调度
 */

public final class BleOperator {
    /**
     * When true, the Android 12 branch of checkBleState does not require the advertise permission.
     */
    public static boolean ignore = false;
    public static Context context;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 通知所有的业务对象，系统蓝牙状态变更
    public static volatile LibSystemBleStatusReceiver bleStatusReceiver;

    /**
     * 内部日志输出接口
     **/
    public static LibLogListener logListener;
    public static final BleParamsConfig bleParamsConfig = new BleParamsConfig();
    /**
     * Keyed by the listener's class name and held weakly, so the scan code skips listeners that
     * have been garbage-collected and the caller must keep its own strong reference.
     */
    public static final ConcurrentHashMap<String, WeakReference<BleCenterScanListener>>
            scanListenerMap = new ConcurrentHashMap<>();

    /************************************************************************************************/

    /**
     * 日志输出接口
     **/
    public static LibLogListener wristLogListener;
    public static final WristBleParamsConfig wristBleParamsConfig = new WristBleParamsConfig();
    public static final ConcurrentHashMap<String, WeakReference<BleCenterScanListener>>
            wristScanListenerMap = new ConcurrentHashMap<>();

    /**
     * 初始化，保存 ApplicationContext，初始化失败时后续操作不可用
     *
     * @param ctx 环境依赖，内部取其 ApplicationContext
     * @return 是否初始化成功
     */
    public static boolean initLib(Context ctx) {
        // Any exception and a null result both lead to a null context, so the method returns false
        // and later scan calls report not initialized.
        Context _context = null;
        try {
            _context = ctx.getApplicationContext();
        } catch (Exception e) {
            BleCenterLogger.logE(ModuleTag.CENTER, "获取 application context 失败 " + e);
        }
        if (_context == null) {
            BleCenterLogger.logE(ModuleTag.CENTER, "获取 application context 为空");
        }
        BleOperator.context = _context;
        return _context != null;
    }


    public static Context getCtx() {
        return context;
    }

    public static void setLibLogListener(LibLogListener logListener) {
        BleOperator.logListener = logListener;
    }

    public static LibLogListener getLibLogListener() {
        return logListener;
    }

    /**
     * Returns the first check that fails, in order. Bluetooth off wins over everything. On Android
     * 12 mode it checks scan, connect and then advertise, the last unless ignore is set. Otherwise
     * it checks the legacy Bluetooth and admin permissions, the location switch, then coarse and
     * fine location. For example, Bluetooth on, Android 12 mode, scan granted and connect missing
     * gives BLUETOOTH_CONNECT_DENIED. Expects a non-null context; startScan checks this before
     * calling.
     */
    public static LibResponse checkBleState() {

        if (!BleUtils.isBlueToothSwitchOn(context)) {
            return LibScanResponse.BLUETOOTH_TURN_OFF;
        }

        // Android 12 检查蓝牙相关权限
        if (BleUtils.isRunOnAndroid12Mode(context)) {
            if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_SCAN"))
                return LibScanResponse.BLUETOOTH_SCAN_DENIED;
            if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_CONNECT"))
                return LibScanResponse.BLUETOOTH_CONNECT_DENIED;
            if (!ignore) {
                if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_ADVERTISE"))
                    return LibScanResponse.BLUETOOTH_ADVERTISE_DENIED;
            }
            // Location is not checked at all on Android 12 mode.
            return LibCommonResponse.SUCCESS;
        }

        if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH"))
            return LibScanResponse.BLUETOOTH_DENIED;

        if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_ADMIN"))
            return LibScanResponse.BLUETOOTH_ADMIN_DENIED;

        if (!BleUtils.isLocationOpen(context)) {
            return LibScanResponse.LOCATION_TURN_OFF;
        }

        if (!BleUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION"))
            return LibScanResponse.ACCESS_COARSE_LOCATION_DENIED;

        if (!BleUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION"))
            return LibScanResponse.ACCESS_FINE_LOCATION_DENIED;

        return LibCommonResponse.SUCCESS;

    }

    /**
     * 开始搜索设备，返回校验结果，结束时需调用 {@link #stopScan()}
     */
    public static LibResponse startScan() {

        // Without a context the result is NOT_INITIALIZED_BLE_CENTER and no receiver is
        // registered; the isSuccess check below then skips the scan.
        LibResponse libResponse;

        if (context == null) {
            libResponse = LibCommonResponse.NOT_INITIALIZED_BLE_CENTER;
        } else {
            libResponse = checkBleState();
            // The receiver is registered even when the permission check fails, so it can still
            // report later Bluetooth switch changes.
            if (bleStatusReceiver == null) {
                synchronized (BleOperator.class) {
                    if (bleStatusReceiver == null) {
                        bleStatusReceiver = new LibSystemBleStatusReceiver();
                        bleStatusReceiver.register(context);
                    }
                }
            }
        }

        if (libResponse.isSuccess()) {
            // A scan already running is not started again; startScan on the executor logs this and
            // returns.
            BleScanExecutor bleScanExecutor = BleScanExecutorImpl.getInstance();
            if (bleScanExecutor != null)
                bleScanExecutor.startScan();
        } else {
            BleCenterLogger.logE(ModuleTag.CENTER, "启动扫描校验失败 ===> " + libResponse);
        }
        return libResponse;
    }

    /**
     * Without a context this only logs; nothing is stopped.
     */
    public static void stopScan() {
        if (context != null) {
            BleScanExecutor bleScanExecutor = BleScanExecutorImpl.getInstance();
            if (bleScanExecutor != null)
                bleScanExecutor.stopScan();
        } else {
            BleCenterLogger.logE(ModuleTag.CENTER, LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
        }
    }

    public static void addScanListener(BleCenterScanListener bleCenterScanListener) {
        BleCenterLogger.logInteriorD(ModuleTag.CENTER, "addScanListener " + bleCenterScanListener.getClass().getName());
        // A second listener of the same class replaces the first under the same key, so only one
        // instance per class receives scan events.
        scanListenerMap.put(bleCenterScanListener.getClass().getName(), new WeakReference<>(bleCenterScanListener));
    }

    public static BleParamsConfig getBleParamsConfig() {
        return bleParamsConfig;
    }

    public static ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> getScanListenerMap() {
        return scanListenerMap;
    }

    public static void setIgnoreAdvertise(boolean ignore) {
        BleOperator.ignore = ignore;
    }

    public static boolean isIgnoreAdvertise() {
        return ignore;
    }

    /**
     * All three helpers run on the main looper, so timeout runnables and their removal are ordered
     * on one thread.
     */
    public static void postDelayedMainHandler(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacksMainHandler(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void postMainHandler(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**********************************************************************************************/

    public static WristBleParamsConfig getWristBleParamsConfig() {
        return wristBleParamsConfig;
    }

    public static ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> getWristScanListenerMap() {
        return wristScanListenerMap;
    }

    public static void setWristLogListener(LibLogListener logListener) {
        BleOperator.wristLogListener = logListener;
    }

    public static LibLogListener getWristLogListener() {
        return wristLogListener;
    }

    public static void addWristScanListener(BleCenterScanListener bleCenterScanListener) {
        WristLogger.getInstance().logInteriorD("addWristScanListener" + bleCenterScanListener.getClass().getName());
        // Same class-name keying as addScanListener, so a newer listener of the same class
        // replaces an older one.
        wristScanListenerMap.put(bleCenterScanListener.getClass().getName(), new WeakReference<>(bleCenterScanListener));
    }

    /**
     * Same checks and receiver set-up as startScan, but starts the wrist scan executor and logs
     * through WristLogger.
     */
    public static LibResponse startWristScan() {

        LibResponse libResponse;

        if (context == null) {
            libResponse = LibCommonResponse.NOT_INITIALIZED_BLE_CENTER;
        } else {
            libResponse = checkBleState();
            if (bleStatusReceiver == null) {
                synchronized (BleOperator.class) {
                    if (bleStatusReceiver == null) {
                        bleStatusReceiver = new LibSystemBleStatusReceiver();
                        bleStatusReceiver.register(context);
                    }
                }
            }
        }

        if (libResponse.isSuccess()) {
            WristBleScanExecutor bleScanExecutor = WristBleScanExecutorImpl.getInstance();
            if (bleScanExecutor != null)
                bleScanExecutor.startScan();
        } else {
            WristLogger.getInstance().logE("启动扫描校验失败 ===> " + libResponse);
        }
        return libResponse;
    }

    public static void stopWristScan() {
        if (context != null) {
            WristBleScanExecutor bleScanExecutor = WristBleScanExecutorImpl.getInstance();
            if (bleScanExecutor != null)
                bleScanExecutor.stopScan();
        } else {
            WristLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
        }
    }
}
