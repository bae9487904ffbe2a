/*
 * Protocol constants shared across the library: a fixed company id string and time spans in
 * seconds. The 2000 base is 10957 days × 86400 seconds, and a year is 365 × 86400 with no leap
 * day.
 */
package com.dravanex.struct.blecenter.constant;

public final class BleCommonConstant {

    /**
     * 秤的公司编号，固定值为FFFF
     */
    public static final String QN_SCALE_COMPANY_BLE_ID = "FFFF";

    /**
     * 2000年起点的秒数
     */
    public static final long BASE_TIME_2000_YEAR_SECONDS = 946684800L;

    /**
     * 一年的秒数
     */
    public static final long ONE_YEAR_SECONDS = 31536000L;
}
