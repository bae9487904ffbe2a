/*
 * Abstract base for a device session driven by its GATT connection: init hands it a worker handler
 * and a ConnectionMarker, the lifecycle methods report connect, cancel and disconnect, and the
 * protected hooks receive reads, notifications, write outcomes, MTU changes and failed operations.
 * Subclasses also answer the connection's questions, such as whether another reconnect is allowed
 * for a given count.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.device.logic.push.PushMessage;
import com.pridevan.plugin.ble.link.logging.BaseDevicePlugin;

import java.util.UUID;

/**
 * What a device session is asked by its connection: lifecycle calls, reconnect and logging
 * permissions, and the hooks IBGattHandler calls as GATT callbacks arrive.
 */
public abstract class BaseHandler extends BaseDevicePlugin {

    public abstract void init(Context context, Handler worker, ConnectionMarker marker);

    public abstract void onCancel(int reason);

    public abstract void onConnected(DeviceGattConnection connection, GattServiceInfo serviceInfo, int connectCount);

    public abstract void onDisconnect(DisconnectReason reason);

    protected abstract boolean checkFileDataPrintPermission(UUID uuid, int writeType, byte[] data);

    /**
     * Receives the attempt count, so an implementation can cap reconnects by comparing it with a
     * limit.
     */
    protected abstract boolean getReconnectPermission(int reconnectCount);

    protected abstract void syncNextFile(String file);

    protected abstract String getWriteCharacteristicStatus();

    protected abstract String getCurrentStatus();

    protected abstract void postMtuChanged(BluetoothGatt gatt, int mtu, int status);

    /**
     * GattMessageListenerImpl calls this when the event processor could not start an operation,
     * passing the event that was dropped.
     */
    protected abstract void postGattOperationTimeout(CharacteristicAction action, GattEvent event);

    protected abstract void postHandleMessage(Message msg);

    protected abstract void postCharacteristicActionStateChange(CharacteristicAction action, UUID serviceUuid, UUID characteristicUuid);

    protected abstract void postCharacteristicRead(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    protected abstract void postCharacteristicChange(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    protected abstract void postCharacteristicWrite(UUID serviceUuid, UUID characteristicUuid, byte[] data, GattWriteResult result);

    protected abstract void postPushMessage(PushMessage message);
}
