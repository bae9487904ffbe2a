/*
 * Handler on a connection's worker looper that passes each message to the connection's handler as
 * read at delivery; messages arriving while no handler exists are dropped.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler
{
    final  DeviceGattConnection owner;

    public WorkerHandler(DeviceGattConnection connection, Looper looper)
    {
        super(looper);
        this.owner = connection;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(null != this.owner.handler) {
            this.owner.handler.postHandleMessage(msg);
        }
    }
}
