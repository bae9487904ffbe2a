/*
 * Shared constants for reading scale advertisements: hex prefixes marking packet formats,
 * broadcast unit codes, a silence timeout, a weight divisor and the pieces of a scan-data UUID.
 */
package com.dravanex.scale.constant;

/**
 * Interface fields are implicitly public static final, so implementing classes can use these
 * unqualified.
 */
public interface BroadcastConst {

    String MARK_QS1_PREFIX = "AABB";
    String MARK_QS1_ST_PREFIX = "AACC";


    String MANUFACTURER_DATA_PREFIX = "0201060609";
    String MANUFACTURER_DATA_PREFIX_QS1 = "0201061BFF";
    String OKOK_MANUFACTURER_DATA_PREFIX = "AA75";
    String FOODFIET_MANUFACTURER_DATA_PREFIX = "7A5F";
    String FOODIET_DOUBLE_MANUFACTURER_DATA_PREFIX = "7A60";


    //st
    int UNIT_ST_BROADCAST = 0;
    //kg
    int UNIT_KG_BROADCAST = 1;
    //lb
    int UNIT_LB_BROADCAST = 2;
    //jin
    int UNIT_JIN_BROADCAST = 3;


    /**
     * 超过5秒没有收到广播数据，就认为该设备断开了；
     */
    long TIME_CONNECTED_OUT_MILLS = 5000;

    /**
     * 广播体重转换的倍数
     */
    double BROADCAST_WEIGHT_RATIO = 100d;

    /**
     * 广播用户id标识，0-254
     */
    String ADVERTISE_SCAN_DATA_UUID_PREFIX = "fefe";
    String ADVERTISE_SCAN_DATA_UUID_SUFFIX = "0000000000";

}
