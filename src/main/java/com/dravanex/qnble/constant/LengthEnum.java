/*
 * Decodes a unit flag byte into a length unit.
 */
package com.dravanex.qnble.constant;

public enum LengthEnum {
    UNIT_CM,
    UNIT_FT_IN,
    UNIT_IN,
    UNIT_FT;

    /**
     * Only 2, 4 and 8 pick other units; any other value, such as 1 or 6, gives UNIT_CM, and a null
     * Byte throws when unboxed.
     */
    public static LengthEnum createByByte(Byte aByte){
        switch (aByte){
            case 2:
                return UNIT_FT_IN;
            case 4:
                return UNIT_IN;
            case 8:
                return UNIT_FT;
            default:
                return UNIT_CM;
        }
    }
}
