/*
 * Runnable that starts the GattManager's pending connection: if the owner's connectingWorker is
 * set it logs the MAC and connection interval, then calls startConnection for it; otherwise it
 * does nothing.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.logging.LogType;

class ConnectRequestTask implements Runnable {

    final GattManager owner;

    ConnectRequestTask(GattManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        if (null == this.owner.connectingWorker) {
            return;
        }

        //判断构建连接Connection时间间隔
        String message = "#sendConnectRequest.Delay=" + this.owner.connectingWorker.getDeviceMac() +
                "; interval=" + this.owner.getConnectionInterval2();
        this.owner.report(this.owner.connectingWorker.getDeviceMac(), LogType.Operating_Msg, message, 3);
        this.owner.startConnection(this.owner.connectingWorker);
    }
}
