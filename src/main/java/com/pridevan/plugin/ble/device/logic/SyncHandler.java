/*
 * Handler bound to the looper given at construction; each message it receives goes unchanged to
 * BTSyncController.postHandlerMessage, on that looper's thread.
 */
package com.pridevan.plugin.ble.device.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the sync controller's messages on the given looper.
 */
class SyncHandler extends Handler {
    final BTSyncController controller;

    SyncHandler(BTSyncController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        controller.postHandlerMessage(msg);
    }
}
