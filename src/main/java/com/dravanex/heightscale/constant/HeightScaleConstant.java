/*
 * Shared names for finding height scales and reporting their events. The name strings and UUIDs
 * describe the devices and their Bluetooth service and characteristics. The ACTION_ strings name
 * local broadcasts, and the EXTRA_ strings name the values those broadcasts carry.
 * HeightMeasurePresenter sends with these constants, so a receiver must register for and read with
 * the very same strings. The device-address and scale keys that the presenter also sends are
 * literal strings there, not fields here.
 */
package com.dravanex.heightscale.constant;

import java.util.UUID;

/**
 * Interface fields are implicitly public static final; the String ones are compile-time constants
 * copied into the classes that use them, so changing a value requires recompiling those classes,
 * while the UUID fields are built when the interface initializes.
 */
public interface HeightScaleConstant {
    /**
     * HEIGHT_SCALE_NAME is a prefix of HEIGHT_SCALE_NAME_TWO, so a startsWith test for the first
     * also matches the second; check the longer name first when the two must be told apart.
     */
    String HEIGHT_SCALE_NAME = "QN-HS";
    String HEIGHT_SCALE_NAME_TWO = "QN-HS2";

    /**
     * UUID.fromString throws IllegalArgumentException on malformed text, which would make
     * initialization of this interface fail, so any edit to these strings must keep the standard
     * UUID format.
     */
    UUID UUID_HEIGHT_SCALE_SERVICES = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    /**
     * READ and WRITE pair with the SERVICES UUID above; the three CP30A fields below form a second
     * services, read and write set.
     */
    UUID UUID_HEIGHT_SCALE_READ = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    UUID UUID_HEIGHT_SCALE_WRITE = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb");
    UUID UUID_CP30A_HEIGHT_SCALE_SERVICES = UUID.fromString("000078B2-0000-1000-8000-00805f9b34fb");
    UUID UUID_CP30A_HEIGHT_SCALE_READ = UUID.fromString("00008A82-0000-1000-8000-00805f9b34fb");
    UUID UUID_CP30A_HEIGHT_SCALE_WRITE = UUID.fromString("00008A83-0000-1000-8000-00805f9b34fb");
    UUID UUID_HEIGHT_SCALE_COMPAT_SERVICES = UUID.fromString("0000abff-0000-1000-8000-00805f9b34fb");

    /**
     * 身高称实时身高回调广播的 action
     */
    String ACTION_REAL_TIME_HEIGHT = "com.dravanex.heightscale.ACTION_REAL_TIME_HEIGHT";

    /**
     * 身高称测量最终身高回调广播的 action
     */
    String ACTION_HEIGHT_RESULT = "com.dravanex.heightscale.ACTION_HEIGHT_RESULT";

    /**
     * 测量身高时发生失败时才会回调此广播的 action
     */
    String ACTION_MEASURE_HEIGHT_FAIL = "com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL";

    /**
     * 清除WiFi配置回调广播的 action
     */
    String ACTION_CLEAR_WIFI_CONFIG = "com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG";

    /**
     * 获取wifi信息回调广播的 action
     */
    String ACTION_FETCH_WIFI_INFO = "com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO";

    /**
     * 获取条码回调广播的 action
     */
    String ACTION_GET_BARCODE = "com.dravanex.heightscale.ACTION_GET_BARCODE";

    /**
     * 获取条码失败回调广播的 action
     */
    String ACTION_BARCODE_FAIL = "com.dravanex.heightscale.ACTION_BARCODE_FAIL";

    /**
     * 开启/关闭条码枪回调广播的 action
     */
    String ACTION_BARCODE_GUN_STATE = "com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE";

    /**
     * 身高称设备状态信息广播的 action
     */
    String ACTION_GET_HEIGHT_DEVICE_INFO = "com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO";

    /**
     * 恢复出厂设置回调广播的 action
     */
    String ACTION_RESET_FACTORY = "com.dravanex.heightscale.ACTION_RESET_FACTORY";

    /**
     * 获取 WiFi SSID 回调广播的 action
     */
    String ACTION_GET_WIFI_SSID = "com.dravanex.heightscale.ACTION_GET_WIFI_SSID";

    /**
     * 扫描 WiFi 回调广播的 action
     */
    String ACTION_SCAN_WIFI_FINISH = "com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH";

    /**
     * 兼容补传协议联网结果上报广播的action
     */
    String ACTION_COMPAT_CONFIG_RESULT = "com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT";

    /**
     * 当前测量模式状态
     */
    String EXTRA_MODE_STATUS = "com.dravanex.heightscale.EXTRA_MODE_STATUS";

    /**
     * 实时身高值
     */
    String EXTRA_REAL_TIME_HEIGHT = "com.dravanex.heightscale.EXTRA_REAL_TIME_HEIGHT";

    /**
     * 最终身高值
     */
    String EXTRA_HEIGHT = "com.dravanex.heightscale.EXTRA_HEIGHT";

    /**
     * 身高称测量完成后的身高
     */
    String EXTRA_HEIGHT_RESULT = "com.dravanex.heightscale.EXTRA_HEIGHT_RESULT";

    /**
     * 当前身高秤处于的模式
     */
    String EXTRA_HEIGHT_MODE = "com.dravanex.heightscale.EXTRA_HEIGHT_MODE";

    /**
     * 清除 WiFi 配置结果
     */
    String EXTRA_CLEAR_WIFI_CONFIG = "com.dravanex.heightscale.EXTRA_CLEAR_WIFI_CONFIG";

    /**
     * 扫描 WiFi 结束的结果
     */
    String EXTRA_SCAN_WIFI_FINISH = "com.dravanex.heightscale.EXTRA_SCAN_WIFI_FINISH";

    /**
     * 兼容补传协议联网回调结果
     */
    String EXTRA_COMPAT_CONFIG_RESULT = "com.dravanex.heightscale.EXTRA_COMPAT_CONFIG_RESULT";

    /**
     * 获取到的 wifi 信息
     */
    String EXTRA_FETCH_WIFI_INFO = "com.dravanex.heightscale.EXTRA_FETCH_WIFI_INFO";

    /**
     * 获取到的条码
     */
    String EXTRA_GET_BARCODE = "com.dravanex.heightscale.EXTRA_GET_BARCODE";

    /**
     * 条码枪开启/关闭返回值
     */
    String EXTRA_BARCODE_GUN_STATE = "com.dravanex.heightscale.EXTRA_BARCODE_GUN_STATE";

    /**
     * 身高秤设备信息
     */
    String EXTRA_HEIGHT_DEVICE_INFO = "com.dravanex.heightscale.EXTRA_HEIGHT_DEVICE_INFO";

    /**
     * 恢复出厂设置结果
     */
    String EXTRA_RESET_FACTORY = "com.dravanex.heightscale.EXTRA_RESET_FACTORY";

    /**
     * WiFi 的 SSID
     */
    String EXTRA_WIFI_SSID = "com.dravanex.heightscale.EXTRA_WIFI_SSID";

    /**
     * 是否获取成功 WiFi 的 SSID
     */
    String EXTRA_GET_WIFI_SSID = "com.dravanex.heightscale.EXTRA_GET_WIFI_SSID";

}
