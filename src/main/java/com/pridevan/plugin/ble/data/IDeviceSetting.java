/*
 * Abstract base for outgoing device commands. It holds the target device's MAC, model and a
 * command code, and derives a message key from them. Subclasses supply encodeCmdBytes and getCmd.
 */
package com.pridevan.plugin.ble.data;

import com.pridevan.plugin.ble.utils.BleUtils;

public abstract class IDeviceSetting implements IPacketEncoder {
    protected String deviceMac;
    protected String deviceModel;
    protected int cmd;
    protected String msgKey;

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMsgKey() {
        // The key comes from the cmd field, not from getCmd(), so it reflects only what setCmd or
        // a subclass stored there. A null or empty MAC yields null.
        if (deviceMac != null && deviceMac.length() > 0) {
            return BleUtils.createMsgKey(cmd, deviceMac);
        }
        return null;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }


    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String toString() {
        return "LSDeviceSyncSetting{" +
                "cmd=" + cmd +
                '}';
    }
}
