/*
 * Runnable that cancels the current IBGattHandler with code 1 if there is one, logs the MAC, retry
 * count, mode and handler class, then reports failure to the listener; it neither closes the link
 * nor stops retries.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.logging.LogType;

class TaskTimeoutTask implements Runnable
{
    final DeviceGattConnection owner;

    TaskTimeoutTask(DeviceGattConnection connection)
    {
        this.owner = connection;
    }

    @Override
    public void run() {
        String className = "NULL";
        if (null != this.owner.handler) {
            className = this.owner.handler.getClass().getSimpleName();
            this.owner.handler.onCancel(1);
        }

        String message = "task timeout=[" + owner.deviceMac +
                "], count=" + this.owner.reconnectCount + ", connectMode=" + this.owner.connectMode + ", cls=" + className;
        this.owner.printLogMessage(this.owner.getSupperLogInfo(this.owner.deviceMac, message, LogType.Operating_Msg, null, true));

        this.owner.notifyFailure();
    }
}
