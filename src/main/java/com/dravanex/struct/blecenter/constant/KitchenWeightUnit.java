/*
 * Kitchen-scale weight units, each carrying two codes: one for the BLE protocol and one for
 * broadcast packets. NO_CHANGE uses 0xff in both.
 */
package com.dravanex.struct.blecenter.constant;

public enum KitchenWeightUnit {
    /**
     * 不改变
     */
    NO_CHANGE(0xff, 0xff),
    /**
     * G(克)
     */
    G(0x01, 0x01),

    /**
     * ML(毫升水)
     */
    ML(0x02, 0x02),

    /**
     * ML_MILK(毫升奶)
     */
    ML_MILK(0x04, 0x03),

    /**
     * FL_OZ(液体盎司)
     */
    FL_OZ(0x08, 0x04),

    /**
     * LB_OZ(磅盎司)
     */
    LB_OZ(0x10, 0x05),
    ;

    /**
     * ble协议单位
     */
    public final int bleCode;

    /**
     * 广播协议约定单位
     */
    public final int broadcastCode;

    /**
     * The BLE codes are single-bit values 0x01 to 0x10, while the broadcast codes count 1 to 5.
     * For example, ML_MILK is 0x04 over BLE but 3 in a broadcast.
     */
    KitchenWeightUnit(int bleCode, int broadcastCode) {
        this.bleCode = bleCode;
        this.broadcastCode = broadcastCode;
    }

    public int getBleCode() {
        return bleCode;
    }

    public int getBroadcastCode() {
        return broadcastCode;
    }
}
