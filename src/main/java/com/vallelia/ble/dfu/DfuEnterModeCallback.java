/*
 * Moves DfuManager on from the outcome of the enter-DFU-mode task. A dropped link leads to a
 * rescan, and a failure ends the upgrade.
 */
package com.vallelia.ble.dfu;

import com.vallelia.ble.bluetooth.ConnectStatus;
import com.vallelia.ble.dfu.task.EnterDfuModeTask.EnterModeListener;

class DfuEnterModeCallback implements EnterModeListener {
    final DfuManager manager;

    DfuEnterModeCallback(DfuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectBreak() {
        manager.startScan();
    }

    @Override
    public void onFailed(String msg) {
        manager.failUpgrade();
        manager.mCallback.onEnterDfuModeFailed(msg);
    }

    @Override
    public void onSuccess() {
        manager.mCallback.onDeviceInDFUMode();
        // On success with the link still up, the jump task runs first; without a link the Nordic
        // transfer starts at once.
        if (ConnectStatus.isConnected()) {
            manager.startJumpTask();
        } else {
            manager.startUpgrade();
        }
    }
}
