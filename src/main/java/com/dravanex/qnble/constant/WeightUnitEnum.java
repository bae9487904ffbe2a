/*
 * Decodes a unit flag byte into a weight unit.
 */
package com.dravanex.qnble.constant;

public enum WeightUnitEnum {
    UNIT_KG,
    UNIT_LB,
    UNIT_JIN,
    UNIT_ST_LB,
    UNIT_ST;

    /**
     * Only 2, 4, 8 and 16 pick other units; any other value, such as 1 or 3, gives UNIT_KG, and a
     * null Byte throws when unboxed.
     */
    public static WeightUnitEnum createByByte(Byte aByte){

        switch (aByte){
            case 2:
                return UNIT_LB;
            case 4:
                return UNIT_JIN;
            case 8:
                return UNIT_ST_LB;
            case 16:
                return UNIT_ST;
            default:
                return UNIT_KG;
        }
    }
}
