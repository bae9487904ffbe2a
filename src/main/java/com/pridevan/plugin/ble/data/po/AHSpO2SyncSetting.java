/*
 * Switches oximeter data notifications on or off. The enable flag picks the enable or disable
 * value from CharacteristicAction, and that value is both the one-byte command body and the result
 * of getCmd.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;
import com.pridevan.plugin.ble.link.gatt.CharacteristicAction;

public class AHSpO2SyncSetting extends BTDeviceSyncSetting {
    private boolean enable;

    public AHSpO2SyncSetting(boolean enable) {
        this.enable = enable;
    }

    @Override
    public byte[] encodeCmdBytes() {
        // The value is cast to a byte, so only its low 8 bits are sent, while getCmd returns the
        // full int.
        if(enable) {
            byte[] cmdBytes = {(byte)CharacteristicAction.EnableCharacteristic.getValue()};
            return cmdBytes;
        }
        byte[] cmdBytes = {(byte)CharacteristicAction.DisableCharacteristic.getValue()};
        return cmdBytes;
    }

    @Override
    public int getCmd() {
        // This is computed from enable rather than read from the cmd field, so setEnable changes
        // both this result and the encoded byte.
        return enable ? CharacteristicAction.EnableCharacteristic.getValue(): CharacteristicAction.DisableCharacteristic.getValue();
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "AHSpO2SyncSetting{"
                + ",enable=" + enable +
                '}';
    }
}
