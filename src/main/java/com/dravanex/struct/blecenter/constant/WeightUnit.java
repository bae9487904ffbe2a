/*
 * Body-scale weight units, each with three codes, one per packet format: a single-bit BLE code, a
 * broadcast code and a wsp broadcast code. The broadcast and wsp numberings differ for JIN, ST_LB
 * and ST, so a caller must read the code that matches the packet it builds or parses.
 */
package com.dravanex.struct.blecenter.constant;

public enum WeightUnit {
    /**
     * 不改变
     */
    NO_CHANGE(0xff, 0xff, 0xff),
    /**
     * Kg
     */
    KG(0x01, 0x01, 0x01),

    /**
     * 磅
     */
    LB(0x02, 0x02, 0x02),

    /**
     * 斤
     */
    JIN(0x04, 0x03, 0x04),

    /**
     * 英石磅
     */
    ST_LB(0x08, 0x00, 0x03),

    /**
     * 英石
     */
    ST(0x10, 0x02, 0x05),
    ;

    /**
     * ble协议体重公斤或者磅单位
     */
    public final int bleCode;

    /**
     * 广播协议约定单位
     */
    public final int broadcastCode;

    /**
     * wsp广播包约定进制(跟广播秤进制有差异)
     */
    public final int wspCode;

    WeightUnit(int bleCode, int broadcastCode, int wspCode) {
        this.bleCode = bleCode;
        this.broadcastCode = broadcastCode;
        this.wspCode = wspCode;
    }

    /**
     * Decodes BLE codes only. A broadcast value passed here is not understood; for example,
     * broadcast 0x03 for JIN hits the default branch. Any unknown value, like 0xff itself, returns
     * NO_CHANGE.
     */
    public static WeightUnit createBodyScaleUnitByByte(int code) {
        switch (code) {
            case 0x08:
                return ST_LB;
            case 0x10:
                return ST;
            case 0x02:
                return LB;
            case 0x04:
                return JIN;
            case 0x01:
                return KG;
            case 0xff:
            default:
                return NO_CHANGE;
        }
    }

    public int getBleCode() {
        return bleCode;
    }

    public int getBroadcastCode() {
        return broadcastCode;
    }

    public int getWspCode() {
        return wspCode;
    }
}
