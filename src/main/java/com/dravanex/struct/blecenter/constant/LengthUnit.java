/*
 * Height and length units with their single-bit BLE codes. NO_CHANGE is 0xff, and createByByte
 * turns a received byte back into a unit.
 */
package com.dravanex.struct.blecenter.constant;

@SuppressWarnings("AlibabaEnumConstantsMustHaveComment")
public enum LengthUnit {
    /**
     * 不改变
     */
    NO_CHANGE(0xff),
    /**
     * 厘米
     */
    CM(0x01),

    /**
     * 英尺英寸
     */
    FT_IN(0x02),

    /**
     * IN(英寸)
     */
    IN(0x04),

    /**
     * FT(英尺)
     */
    FT(0x08);

    /**
     * ble协议,身高(长度)单位
     */
    public final int bleCode;

    LengthUnit(int bleCode) {
        this.bleCode = bleCode;
    }

    /**
     * Decodes a BLE length code. Both 0x01 and any unrecognised value fall through to CM, so an
     * unexpected byte such as 0x03 yields centimetres, not NO_CHANGE.
     */
    public static LengthUnit createByByte(int code) {
        switch (code) {
            case 0x02:
                return FT_IN;
            case 0x04:
                return IN;
            case 0x08:
                return FT;
            case 0xff:
                return NO_CHANGE;
            case 0x01:
            default:
                return CM;
        }
    }

    public int getBleCode() {
        return bleCode;
    }
}
