/*
 * Forwards sync scan results and scan resets to the sync controller's handler as messages, so
 * BTSyncController handles them on its own looper; arg1 carries the code and obj the payload.
 */
package com.pridevan.plugin.ble.device.logic;

import android.os.Message;

import com.pridevan.plugin.ble.data.BTScanResults;
import com.pridevan.plugin.ble.link.LinkCallbackAdapter;

/**
 * Hands sync scan results, and a failed scan, to the sync controller's thread (message codes 1
 * and 3 of BTSyncController).
 */
class ScanResultListener extends LinkCallbackAdapter {
    final BTSyncController controller;

    ScanResultListener(BTSyncController controller) {
        this.controller = controller;
    }

    @Override
    public void onScanResults(BTScanResults scanResult) {
        // Results without device info are dropped, so the controller never gets code 1 with a null
        // payload.
        if (scanResult != null && scanResult.getDeviceInfo() != null) {
            send(1, scanResult.getDeviceInfo());
        }
    }

    @Override
    public void onReset() {
        send(3, null);
    }

    private void send(int code, Object obj) {
        Message msg = controller.getSyncHandler().obtainMessage();
        msg.arg1 = code;
        msg.obj = obj;
        controller.getSyncHandler().sendMessage(msg);
    }
}
