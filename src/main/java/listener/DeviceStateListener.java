/*
 * Default handlers that turn device status callbacks into app broadcasts. Each one logs the event,
 * then calls the matching BroadcastSender method with the device MAC and the Context from
 * getContext.
 */
package listener;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibResponse;

import app.brivolio.BroadcastSender;

import logging.StructLogger;

public interface DeviceStateListener<T extends BaseDevice> extends DeviceStatusListener<T> {

    /**
     * Supplied by the implementer; every default handler needs it to send.
     */
    Context getContext();

    @Override
    default void onConnectFail(T device) {
        StructLogger.log("QNStructDeviceStateListener", "onConnectFail");
        BroadcastSender.sendError(getContext(), device.getMac());
    }

    /**
     * Uses sendDeviceName, so the connected broadcast carries the Bluetooth name and records state
     * 1.
     */
    @Override
    default void onConnected(T device) {
        StructLogger.log("QNStructDeviceStateListener", "onConnected");
        BroadcastSender.sendDeviceName(getContext(), device.getBluetoothName(), device.getMac());
    }

    @Override
    default void onDeviceAllowInteract(LibResponse response, T device) {
        StructLogger.log("QNStructDeviceStateListener", "onDeviceAllowInteract");
        BroadcastSender.sendStartInteracting(getContext(), device.getMac());
    }

    @Override
    default void onDisconnected(T device) {
        StructLogger.log("QNStructDeviceStateListener", "onDisconnected");
        BroadcastSender.sendDisconnected(getContext(), device.getMac());
    }
}
