/*
 * Delayed retry for a DeviceGattConnection. It rechecks canReconnect with the current count; if
 * refused, it cancels the handler with code 1 and reports failure. Otherwise it logs and queues
 * the connection with GattManager again.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.logging.LogType;

/**
 * 重连任务
 */
class ReconnectTask implements Runnable {

    final DeviceGattConnection owner;

    ReconnectTask(DeviceGattConnection connection) {
        this.owner = connection;
    }

    @Override
    public void run() {
        // Read before the check only for the log line.
        String className = (owner.handler != null ? owner.handler.getClass().getSimpleName() : "NULL");
        if (!owner.canReconnect(owner.reconnectCount, "taskRunnable")) {//检查重连
            if (owner.handler != null) {
                owner.handler.onCancel(1);
            }
            owner.notifyFailure();
            return;
        }

        //重连
        String message = "reconnect device=[" + owner.deviceMac +
                "], count=" + owner.reconnectCount + ", cls=" + className;
        owner.printLogMessage(owner.getSupperLogInfo(owner.deviceMac, message, LogType.Operating_Msg, null, true));

        GattManager.getInstance().enqueueConnect(owner.deviceMac, owner);//重新连接
    }
}
