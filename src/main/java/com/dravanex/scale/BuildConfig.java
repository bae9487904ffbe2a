package com.dravanex.scale;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dravanex.scale";
    public static final String BUILD_TYPE = "release";
    public static final boolean needWriteModel = false;
    public static final String internal_model = "01F1";
    public static final int heart_rate_flag = 1;
    public static final int battery_type = 2;
    public static final String weight_min = "005C";
    public static final String weight_max = "0080";
    public static final String weight_scope = "4718";
    public static final String ali_id = "0000";
}
