/*
 * Drives one firmware upgrade at a time through a shared singleton: scan or connect, enter DFU
 * mode, an optional jump, the Nordic DFU service transfer, then a result check. Each stage is a
 * task whose listener, one of the Dfu*Callback classes, calls back into this manager's
 * package-private methods to choose the next stage. isDoing guards the whole run, and the retry
 * counters live until release. Recoverable failures go through scheduleRestart, which tears down
 * the current attempt and posts a restart runnable 15 seconds later. Terminal outcomes call
 * failUpgrade before they tell mCallback the reason.
 */
package com.vallelia.ble.dfu;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallelia.ble.BleContext;
import com.vallelia.ble.bluetooth.ConnectStatus;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.common.ContextHolder;
import com.vallelia.ble.data.local.DeviceStore;
import com.vallelia.ble.dfu.callback.DefaultTimeoutWatcher;
import com.vallelia.ble.dfu.callback.DefaultUpgradeCallback;
import com.vallelia.ble.dfu.callback.TimeoutWatcher;
import com.vallelia.ble.dfu.callback.UpgradeCallback;
import com.vallelia.ble.dfu.retry.RetryTask;
import com.vallelia.ble.dfu.task.ConnectTask;
import com.vallelia.ble.dfu.task.EnterDfuModeTask;
import com.vallelia.ble.dfu.task.JumpTask;
import com.vallelia.ble.dfu.task.ResultCheckTask;
import com.vallelia.ble.dfu.task.ScanTask;
import com.vallelia.ble.logs.LogTool;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * 升级逻辑
 */
public class DfuManager {

    /**
     * restart fails the upgrade once retryCount passes this, so attempts 1 to 6 proceed and the
     * seventh ends the run.
     */
    private static final int MAX_RETRY_COUNT = 6;//异常情况下总的重新尝试次数
    /**
     * Set by a start that passes validation and cleared only by release; while it is true, start
     * refuses, and while it is false, cancel, restart and handleNoResponse do nothing.
     */
    private boolean isDoing = false;
    private int retryCount = 0;//异常情况下重新尝试次数
    /**
     * Raised by each shouldRetryNoResponse call and reset only by release.
     */
    private int noResponseCount = 0;//设备异常挂掉的情况下,重新扫描时,是否重连
    private int pendingCount = 0;
    private static DfuManager mInstance = new DfuManager();
    private ScanTask mScanner;
    private ConnectTask mConnector;
    private ResultCheckTask mResultChecker;
    private EnterDfuModeTask mEnterModeTask;
    private JumpTask mJumpTask;
    /**
     * The same listener instance is passed to every register and unregister call with the Nordic
     * helper.
     */
    DfuProgressListener progressListener = new DfuProgressAdapter(this);
    /**
     * cancel clears this so that the service's next abort finishes the cancel instead of
     * scheduling a restart; release sets it back to true.
     */
    boolean restartAllowed = true;//是否允许重新开启升级
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private DfuManager() {
    }

    public static DfuManager getInstance() {
        return mInstance;
    }

    /**
     * Assigned only by a successful validateConfig, and read by the stages for the MAC address,
     * file path and PRN.
     */
    DFUConfig mDfuConfig;
    UpgradeCallback mCallback;
    /**
     * Recreated, like mCallback, on each start that is not refused as already running; the
     * progress events refresh it.
     */
    TimeoutWatcher stateHelper;

    /**
     * start升级
     */
    public boolean start(DFUConfig config) {
        LogTool.info("IDO_BLE_DFU", "[DFUManager] ----start-------------->");
        // A second start is refused with false and leaves the running upgrade's callback and
        // watcher untouched.
        if (isDoing) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] is doing ,ignore this action.");
            return false;
        }
        mCallback = new DefaultUpgradeCallback(config);
        stateHelper = new DefaultTimeoutWatcher();
        // onPrepare fires before validation, so an invalid config yields onPrepare and then
        // onConfigInvalid.
        mCallback.onPrepare();
        if (!validateConfig(config)) {
            mCallback.onConfigInvalid();
            return false;
        }
        isDoing = true;
        if (ConnectStatus.isConnected()) {
            enterDfuMode();
        } else {
            startScan();
        }
        return true;
    }

    /**
     * Checks for a null config, then for an empty file path, MAC address and device id in that
     * order; mDfuConfig is replaced only when all checks pass.
     */
    private boolean validateConfig(DFUConfig config) {
        if (config == null) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] mDfuConfig is null");
            return false;
        }
        if (TextUtils.isEmpty(config.getFilePath())) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] file path is null");
            return false;
        } else if (TextUtils.isEmpty(config.getMacAddress())) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] mac address is null");
            return false;
        } else if (TextUtils.isEmpty(config.getDeviceId())) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] device_id is null");
            return false;
        }
        this.mDfuConfig = config;
        return true;
    }

    /**
     * 取消升级
     * <p>
     * 发送取消广播，等待服务的取消回调；10秒后仍在升级中则直接结束
     */
    public void cancel() {
        if (!isDoing) {
            return;
        }
        LogTool.d("IDO_BLE_DFU", "[DFUManager] start to cancel...");
        // Must come before the broadcast so that the abort it causes goes to onUpgradeCanceled
        // rather than to a restart.
        restartAllowed = false;
        sendCancelBroadcast();
        // release removes this runnable, so a cancel that is confirmed within ten seconds never
        // runs it.
        mainHandler.postDelayed(new DfuCancelTimeoutRunnable(this), 10 * 1000L);
    }

    void onDeviceFound(BLEDevice bleDevice) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager] (hasFindDeviceAndToConnectDevice) to connect Device");
        startConnectTask(bleDevice);
    }

    /**
     * As with the other stage starters, any earlier task is cancelled first so that the field
     * holds only the newest one.
     */
    private void startConnectTask(BLEDevice bleDevice) {
        if (mConnector != null) {
            mConnector.cancel();
        }
        mConnector = new ConnectTask();
        mConnector.start(new DfuConnectCallback(this), bleDevice);
    }

    void checkDfuResult(String deviceAddress) {
        LogTool.info("IDO_BLE_DFU", "to check dfu result");
        if (mResultChecker != null) {
            mResultChecker.cancel();
        }
        mResultChecker = new ResultCheckTask();
        mResultChecker.start(new DfuResultCheckCallback(this), deviceAddress);
    }

    final void handleNoResponse() {
        if (!isDoing) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] handleNoResponseScene, mIsDoing = false.");
            return;
        }
        // Uses the same delayed restart as a recoverable service error.
        scheduleRestart();
    }

    /**
     * Counts and tests in one step: the first and second calls return true, and the third and
     * later calls return false until release.
     */
    final boolean shouldRetryNoResponse() {
        noResponseCount++;
        return noResponseCount <= 2;
    }

    /**
     * Unlike release, this keeps isDoing, the counters and the service, so the pending restart
     * still runs and counts toward MAX_RETRY_COUNT. The logged number is the attempt that restart
     * will make.
     */
    void scheduleRestart() {
        releaseForRestart();
        LogTool.error("IDO_BLE_DFU", "[DFUManager] wait for restart ..." + (retryCount + 1));
        mainHandler.postDelayed(new DfuRestartRunnable(this), 15 * 1000L);
    }

    final void restart() {
        if (!isDoing) {
            LogTool.d("IDO_BLE_DFU", "[DFUManager] is not in doing state, don't reStart.");
            return;
        }
        // A disabled adapter ends the run without using up a retry.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] bluetooth switch is closed, upgrade failed, exit!");
            failUpgrade();
            mCallback.onBluetoothClosed();
            return;
        }
        // Example: when retryCount is 2 it becomes 3 and the run goes through RetryTask; when it
        // is 5 it becomes 6 and the transfer restarts directly; when it is 6 it becomes 7 and the
        // upgrade fails.
        retryCount++;
        if (retryCount > MAX_RETRY_COUNT) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager] out of max retry times, upgrade failed, exit!");
            failUpgrade();
            mCallback.onRetryLimitReached();
            return;
        }
        LogTool.d("IDO_BLE_DFU", "[DFUManager] restart, times is " + retryCount);
        mCallback.onRestart(retryCount);
        // Only the third attempt goes back through scanning or enter-DFU-mode; every other attempt
        // restarts the Nordic transfer directly.
        if (retryCount == 3) {
            new RetryTask().start(new DfuRetryCallback(this));
            return;
        }
        proceedToDfu(false);
    }

    /**
     * @param isResume true: 重新进入dfu模式或扫描设备；false: 直接开始升级
     */
    void proceedToDfu(boolean isResume) {
        if (isResume) {
            if (ConnectStatus.isConnected()) {
                enterDfuMode();
            } else {
                startScan();
            }
        } else {
            startUpgrade();
        }
    }

    void onUpgradeCanceled() {
        if (!isDoing) {
            return;
        }
        LogTool.d("IDO_BLE_DFU", "[DFUManager] upgrade canceled, exit!");
        release();
        mCallback.onCancel();
        stateHelper.stop();
    }

    /**
     * Full teardown: it clears the flags and counters, drops every pending handler message
     * including the restart and cancel timeouts, cancels the tasks, unregisters the listener and
     * stops the service.
     */
    private void release() {
        LogTool.d("IDO_BLE_DFU", "[DFUManager] release");
        isDoing = false;
        retryCount = 0;
        pendingCount = 0;
        noResponseCount = 0;
        mainHandler.removeCallbacksAndMessages(null);
        restartAllowed = true;
        releaseTasks();
        DfuServiceListenerHelper.unregisterProgressListener(ContextHolder.getContext(), progressListener);
        stopDfuService();
    }

    /**
     * Lighter teardown for a retry, which leaves isDoing, the counters, the pending messages and
     * the service in place.
     */
    private void releaseForRestart() {
        LogTool.info("IDO_BLE_DFU", "[DFUManager] release to prepare to restart");
        releaseTasks();
        DfuServiceListenerHelper.unregisterProgressListener(ContextHolder.getContext(), progressListener);
        sendCancelBroadcast();
    }

    /**
     * 发送一个取消的广播，
     */
    private void sendCancelBroadcast() {
        LogTool.info("IDO_BLE_DFU", "[DFUManager] cancelDfuAction");
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextHolder.getContext());
        final Intent abortAction = new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION");
        abortAction.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 2);
        manager.sendBroadcast(abortAction);
    }

    final void startUpgrade() {
        LogTool.d("IDO_BLE_DFU", "[DFUManager] upgrade...");
        // Registering before the service starts lets the listener receive events from the
        // service's first steps.
        DfuServiceListenerHelper.registerProgressListener(ContextHolder.getContext(), progressListener);
        final DfuServiceInitiator starter = new DfuServiceInitiator(mDfuConfig.getMacAddress());
        starter.setDisableNotification(true);
        starter.setZip(mDfuConfig.getFilePath());
        // A PRN of zero or less leaves the library's packet receipt setting alone; a PRN of 10
        // enables it with the value 10.
        if (mDfuConfig.getPRN() > 0) {
            starter.setPacketsReceiptNotificationsEnabled(true);
            starter.setPacketsReceiptNotificationsValue(mDfuConfig.getPRN());
        }
        starter.start(ContextHolder.getContext(), DFUService.class);
        DfuServiceInitiator.createDfuNotificationChannel(BleContext.getContext());
        // The watcher starts after the service has launched, and progress events refresh it.
        stateHelper.start(new DfuNoResponseCallback(this));
    }

    final void startScan() {
        LogTool.d("IDO_BLE_DFU", "[DFUManager] to scan target dfu Device.");
        if (mScanner != null) {
            mScanner.cancel();
        }
        mScanner = new ScanTask();
        mScanner.start(new DfuScanCallback(this), mDfuConfig.getMacAddress());
    }

    /**
     * Connects to the device stored in DeviceStore only when its address equals the target by
     * String.equals. Otherwise it returns false, and the scan callback then fails the upgrade.
     */
    boolean tryConnectDirect(String macAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager] (notFindDeviceAndTryToConnectDirect) to connect device direct");
        BLEDevice bleDevice = DeviceStore.getInstance().getDevice();
        if (null != bleDevice && macAddress.equals(bleDevice.mDeviceAddress)) {
            startConnectTask(bleDevice);
            return true;
        }
        return false;
    }

    final void startJumpTask() {
        if (mJumpTask != null) {
            mJumpTask.cancel();
        }
        mJumpTask = new JumpTask();
        mJumpTask.start(new DfuJumpCallback(this));
    }

    private void releaseTasks() {
        if (mResultChecker != null) {
            mResultChecker.cancel();
            mResultChecker = null;
        }
        if (mConnector != null) {
            mConnector.cancel();
            mConnector = null;
        }
        if (mEnterModeTask != null) {
            mEnterModeTask.cancel();
            mEnterModeTask = null;
        }
        if (mScanner != null) {
            mScanner.cancel();
            mScanner = null;
        }
        if (mJumpTask != null) {
            mJumpTask.cancel();
            mJumpTask = null;
        }
    }

    final void stopDfuService() {
        final Intent abortAction = new Intent(ContextHolder.getContext(), DFUService.class);
        ContextHolder.getContext().stopService(abortAction);
    }

    final void enterDfuMode() {
        LogTool.d("IDO_BLE_DFU", "[DFUManager] to enter dfu mode");
        if (mEnterModeTask != null) {
            mEnterModeTask.cancel();
        }
        mEnterModeTask = new EnterDfuModeTask();
        mEnterModeTask.start(new DfuEnterModeCallback(this));
    }

    /**
     * Codes 4097, 4108 and 4105 fail the upgrade as a file error, and 4106 fails it as Bluetooth
     * closed. Any other code, for example 133, is reported through onError and followed by a
     * delayed restart.
     */
    final void handleDfuError(int error, final int errorType, final String errorMsg) {
        if (error != 4097 && error != 4108 && error != 4105) {
            if (error != 4106) {
                mCallback.onError(error, errorMsg);
                scheduleRestart();
                return;
            }
            failUpgrade();
            mCallback.onBluetoothClosed();
            return;
        }
        failUpgrade();
        mCallback.onFileError();
    }

    final void failUpgrade() {
        LogTool.error("IDO_BLE_DFU", "[DFUManager] upgrade failed, exit!");
        release();
    }

    final void succeedUpgrade() {
        LogTool.d("IDO_BLE_DFU", "[DFUManager] upgrade success");
        release();
    }
}
