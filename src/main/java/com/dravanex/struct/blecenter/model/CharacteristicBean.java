/*
 * Wraps an Android GATT characteristic together with a string key and answers questions about what
 * it supports. Each support check needs three things: a non-empty key, a non-null characteristic,
 * and the matching bit in the characteristic's property mask. canEnable combines the notify and
 * indicate checks. The nested Mode enum gives power-of-two codes for those capabilities.
 */
package com.dravanex.struct.blecenter.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * Characteristic信息，是对BluetoothGattCharacteristic的封装
 */
public class CharacteristicBean {
    /**
     * Key paired with the characteristic; when ConvertUtils.isEmpty reports it empty, every
     * support check returns false whatever the properties say.
     */
    public final String internalKey;
    public final BluetoothGattCharacteristic gattCharacteristic;

    public CharacteristicBean(String internalKey, BluetoothGattCharacteristic gattCharacteristic) {
        this.internalKey = internalKey;
        this.gattCharacteristic = gattCharacteristic;
    }

    /**
     * 支持Notify或者Indicate特征
     *
     * @return TRUE表示支持
     */
    public boolean canEnable() {
        // True when either notify or indicate is supported, so it carries the same key and null
        // preconditions as those two checks.
        return supportIndicate() || supportNotify();
    }

    public BluetoothGattCharacteristic getBgc() {
        return gattCharacteristic;
    }

    public String getInternalKey() {
        return internalKey;
    }

    /**
     * 支持Indicate特征
     *
     * @return TRUE表示支持
     */
    public boolean supportIndicate() {
        // Bit test on the property mask: for properties 0x22 (indicate 0x20 plus read 0x02) this
        // returns true, while supportNotify on the same value returns false.
        return !ConvertUtils.isEmpty(internalKey) && gattCharacteristic != null && (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }

    /**
     * Tests the write-without-response bit, which is separate from the PROPERTY_WRITE bit tested
     * by supportWrite, so one can be true while the other is false.
     */
    public boolean supportNoResponseWrite() {
        return !ConvertUtils.isEmpty(internalKey) && gattCharacteristic != null && (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    /**
     * 支持Notify特征
     *
     * @return TRUE表示支持
     */
    public boolean supportNotify() {
        return !ConvertUtils.isEmpty(internalKey) && gattCharacteristic != null && (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    /**
     * 支持读特征
     *
     * @return TRUE表示支持
     */
    public boolean supportRead() {
        return !ConvertUtils.isEmpty(internalKey) && gattCharacteristic != null && (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    /**
     * 支持写特征
     *
     * @return TRUE表示支持
     */
    public boolean supportWrite() {
        return !ConvertUtils.isEmpty(internalKey) && gattCharacteristic != null && (gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    }

    /**
     * 属性枚举
     */
    public enum Mode {
        // 支持notify属性
        NOTIFY(1),
        // 支持indicate属性
        INDICATE(2),
        // 支持read属性
        READ(4),
        // 支持write属性
        WRITE(8),
        // 支持indicate或者notify属性
        CAN_ENABLE(16);

        /**
         * Codes are distinct powers of two from 1 to 16, so they can be OR-ed into one mask and
         * tested with a bitwise AND.
         */
        public final int code;

        Mode(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }
    }

    @Deprecated
    public CharacteristicBean(int mode, String internalKey, BluetoothGattCharacteristic gattCharacteristic) {
        this.internalKey = internalKey;
        this.gattCharacteristic = gattCharacteristic;
    }
}
