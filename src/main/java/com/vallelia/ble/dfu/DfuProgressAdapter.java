/*
 * Turns Nordic DFU library events into DfuManager actions. Connection, process, validation and
 * progress events only refresh the timeout watcher. Terminal events stop the watcher. Completion
 * reports 100 percent, unregisters this listener and starts the result check. Errors go to
 * handleDfuError. An abort either schedules a restart or, once cancel has cleared restartAllowed,
 * finishes the cancel.
 */
package com.vallelia.ble.dfu;

import com.vallelia.ble.common.ContextHolder;
import com.vallelia.ble.logs.LogTool;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

class DfuProgressAdapter implements DfuProgressListener {
    final DfuManager manager;

    DfuProgressAdapter(DfuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeviceConnected(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceConnected");
        manager.stateHelper.refresh();
    }

    @Override
    public void onDeviceConnecting(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceConnecting");
        manager.stateHelper.refresh();
    }

    @Override
    public void onDeviceDisconnected(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceDisconnected");
        manager.stateHelper.refresh();
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceDisconnecting");
        manager.stateHelper.refresh();
    }

    @Override
    public void onDfuAborted(String deviceAddress) {
        // restartAllowed is false only between cancel and release, so any other abort is treated
        // as recoverable and retried after the usual delay.
        if (manager.restartAllowed) {
            LogTool.error("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuAborted by nodic-dfu-lib");
            manager.stateHelper.stop();
            manager.scheduleRestart();
        } else {
            LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuAborted");
            manager.onUpgradeCanceled();
        }
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuCompleted");
        // The caller sees 100 percent only here, after the service has finished.
        manager.mCallback.onProgress(100);
        manager.stateHelper.stop();
        // Unregistering before the result check keeps further service events away from the manager
        // while the check runs.
        DfuServiceListenerHelper.unregisterProgressListener(ContextHolder.getContext(), manager.progressListener);
        manager.checkDfuResult(deviceAddress);
    }

    @Override
    public void onDfuProcessStarted(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuProcessStarted");
        manager.stateHelper.refresh();
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuProcessStarting");
        manager.stateHelper.refresh();
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onEnablingDfuMode");
        manager.stateHelper.refresh();
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        LogTool.error("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] error=" + error + ", errorType=" + errorType + "," + message);
        // Stopped first, because every branch of handleDfuError either fails the run or schedules
        // a restart.
        manager.stateHelper.stop();
        manager.handleDfuError(error, errorType, message);
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onFirmwareValidating");
        manager.stateHelper.refresh();
    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        LogTool.d("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onProgressChanged, progress = " + percent);
        if (percent <= 99) { // 100% 在 onDfuCompleted 中汇报
            manager.mCallback.onProgress(percent);
        }
        // Values above 99 are not reported, but they still refresh the watcher.
        manager.stateHelper.refresh();
    }
}
