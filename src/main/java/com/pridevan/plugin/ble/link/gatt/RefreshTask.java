/*
 * Runnable that calls refreshAdapter on the shared BleLinkManager instance.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.link.BleLinkManager;

class RefreshTask implements Runnable {

    final GattManager owner;

    RefreshTask(GattManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        BleLinkManager.getInstance().refreshAdapter();
    }
}
