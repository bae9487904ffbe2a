package com.pridevan.plugin.ble.device.logic;

import android.os.Message;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTHandlerMsg;
import com.pridevan.plugin.ble.link.gatt.ConnectState;
import com.pridevan.plugin.ble.link.gatt.ConnectionListener;
import com.pridevan.plugin.ble.link.gatt.DeviceGattConnection;

/**
 * Connection events for the sync controller: states go straight to the app's listener, data and
 * device info through the controller's thread (message codes 5, 7 and 8 of BTSyncController). A
 * connection that finally failed is dropped and the scan resumes after a delay.
 */
class GattHandlerListener implements ConnectionListener {
    final BTSyncController controller;

    GattHandlerListener(BTSyncController controller) {
        this.controller = controller;
    }

    @Override
    public void onConnectStateChanged(String mac, ConnectState state, DeviceGattConnection connection) {
        // The app hears the state on the calling thread, before the controller's thread handles
        // the same state.
        controller.callbackDeviceConnectState(mac, BTConnectState.getConnectionStatus(state));
        send(5, new BTHandlerMsg(mac, state));
    }

    @Override
    public void onCallbackData(String mac, DeviceGattConnection connection, Object data) {
        if (data instanceof BTDeviceInfo) {
            send(7, data);
        } else {
            // Device info goes as it is; other data is wrapped with the address.
            send(8, new BTHandlerMsg(mac, data));
        }
    }

    @Override
    public void onConnectFailed(final String mac, DeviceGattConnection connection) {
        // Removed first, since connect ignores a device still in the map and the restart could not
        // reach it again.
        ConnectionManager2.getInstance().removeConnection(mac);
        controller.callbackDeviceConnectState(mac, BTConnectState.ConnectFailure);
        // The restart runs on the controller's thread, after the messages already due there.
        controller.getSyncHandler().post(new Runnable() {
            @Override
            public void run() {
                controller.restartDataSync(true);
            }
        });
    }

    private void send(int code, Object obj) {
        Message msg = controller.getSyncHandler().obtainMessage();
        msg.arg1 = code;
        msg.obj = obj;
        controller.getSyncHandler().sendMessage(msg);
    }
}
