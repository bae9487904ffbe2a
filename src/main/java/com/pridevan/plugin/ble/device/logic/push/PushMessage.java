/*
 * Holds a push message: it builds on the base link message and adds a device setting, a pair
 * setting and a file. The message type is fixed when the object is built, and only the device
 * setting can be set afterwards.
 */
package com.pridevan.plugin.ble.device.logic.push;

import com.pridevan.plugin.ble.data.BTDevicePairSetting;
import com.pridevan.plugin.ble.data.IDeviceSetting;
import com.pridevan.plugin.ble.link.BleMessage;
import com.pridevan.plugin.ble.link.OperationType;

import java.io.File;

public class PushMessage extends BleMessage {
    private IDeviceSetting syncSetting;
    private BTDevicePairSetting pairSetting;
    private File file;


    public PushMessage(OperationType msgType) {
        super(msgType);
    }


    public void setSyncSetting(IDeviceSetting syncSetting) {
        this.syncSetting = syncSetting;
    }


    @Override
    public String toString() {
        // Prints only this class's three extra fields. The base fields, such as the key and data,
        // are not included.
        return "IPushMessage{" +
                "" +
                ", file=" + file +
                ", syncSetting=" + syncSetting +
                ", pairSetting=" + pairSetting +
                '}';
    }
}
