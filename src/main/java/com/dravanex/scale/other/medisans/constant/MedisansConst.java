/*
 * Constant keys and Bluetooth identifiers for the scale: three namespaced string keys for
 * measurement data and the scale user, the GATT service UUID, and five characteristic UUIDs kept
 * as strings that MedisansBleManager parses with UUID.fromString when looking them up.
 */
package com.dravanex.scale.other.medisans.constant;

import java.util.UUID;

public class MedisansConst {

    public final static String ACTION_GET_MEDISANS_MEASURE_DATA = "com.dravanex.ACTION_GET_MEDISANS_MEASURE_DATA";
    public final static String EXTRA_GET_MEDISANS_MEASURE_DATA = "com.dravanex.EXTRA_GET_MEDISANS_MEASURE_DATA";
    public final static String EXTRA_MEDISANS_SCALE_USER = "com.dravanex.EXTRA_MEDISANS_SCALE_USER";


    public static final UUID UUID_MEDISANS_SERVICE = UUID.fromString("0000f800-0000-1000-8000-00805f9b34fb");
    /**
     * Each follows the Bluetooth base UUID with the short id in the first group, e.g. 8a21 in
     * 00008a21-0000-1000-8000-00805f9b34fb.
     */
    public static final String UUID_MEDISANS_CHARACTERISTIC_8A21 = "00008a21-0000-1000-8000-00805f9b34fb";
    public static final String UUID_MEDISANS_CHARACTERISTIC_8A22 = "00008a22-0000-1000-8000-00805f9b34fb";
    public static final String UUID_MEDISANS_CHARACTERISTIC_8A20 = "00008a20-0000-1000-8000-00805f9b34fb";
    public static final String UUID_MEDISANS_CHARACTERISTIC_8A81 = "00008a81-0000-1000-8000-00805f9b34fb";
    public static final String UUID_MEDISANS_CHARACTERISTIC_8A82 = "00008a82-0000-1000-8000-00805f9b34fb";


}
