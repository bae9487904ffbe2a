/*
 * Collects numeric codes for library users: connection error codes, device status codes carried in
 * the third byte of responses, mode numbers and connection-priority levels. MegaBleResponseManager
 * compares that byte with STATUS_OK and STATUS_NO_DATA and passes it on to onOperationStatus, so
 * these values have to match what the device sends.
 */
package io.mega.megablelib;

/**
 * 此类仅用于存放常量
 * 注意：不能再声明变量
 */
public class MegaBleConst {

  //===================================连接状态码===================================
  public final static int ERROR_ENABLE_UPDATE_PIPES = 0;
  public final static int ERROR_BLE_NO_SUPPORT = -1;

  //===================================状态码===================================
  final static byte STATUS_CLIENT_IOS = 0x20;
  final static byte STATUS_CLIENT_ANDROID = 0x00;
  final static byte STATUS_CLIENT_BALL = 0x40;

  /**
   * Several codes share values: STATUS_OK and STATUS_LIVE_VALID are both 0x00, and
   * STATUS_SLEEPID_ERR and STATUS_CLIENT_IOS are both 0x20, so a bare number does not show which
   * group it belongs to.
   */
  public final static int STATUS_OK = 0x00;
  public final static int STATUS_NO_DATA = 0x02;
  public final static int STATUS_SLEEPID_ERR = 0x20;
  public final static int STATUS_CMD_PARAM_CANNOT_RESOLVE = 0x21;
  public final static int STATUS_MONITOR_IS_WORKING = 0x22;
  public final static int STATUS_RECORDS_CTRL_ERR = 0x23;
  public final static int STATUS_AFE44XX_IS_MONITORING = 0x24;
  public final static int STATUS_AFE44XX_IS_SPORTING = 0x25;

  public final static int STATUS_RECORDS_TIME_SHORT = 0xC0;
  public final static int STATUS_RECORDS_NO_STOP = 0xC1;
  /**
   * Live states reuse small values from the general range; 0x02 is both STATUS_LIVE_INVALID and
   * STATUS_NO_DATA.
   */
  public final static int STATUS_LIVE_PREPARING = 0x01;
  public final static int STATUS_LIVE_VALID = 0x00;
  public final static int STATUS_LIVE_INVALID = 0x02;
  public final static int STATUS_DEVICE_HW_ERR = 0xB0;
  public final static int STATUS_DEVICE_UNKNOWN_ERR = 0xFF;

  //===================================系统错误码===================================
  public final static int STATUS_UNKNOWN_CMD = 0x9F;
  public final static int STATUS_RTC_ERR = 0xA0;
  /**
   * Passed to onOperationStatus for the bind command when the device answers the bind with code 3.
   */
  public final static int STATUS_LOWPOWER = 0xA1;

  public final static int STATUS_FLASH_ERR = 0xA3;
  public final static int STATUS_SPO2_HR_ERR = 0xA2;
  public final static int STATUS_GSENSOR_ERR = 0xA6;
  public final static int STATUS_BQ25120_IS_FAULT = 0xA7;

  public final static int STATUS_44XX_ERR = 0xA5;

  public static final int STATUS_REFUSED = 0xA4;

  //===================================VERSION===================================
  public static final int VERSION_PARSE_C = 9545;

  //===================================运动模式===================================
  public final static int MODE_MONITOR = 0x01;
  public final static int MODE_LIVE = 0x04;
  public final static int MODE_SPORT = 0x02;
  public final static int MODE_DAILY = 0x03;
  public final static int MODE_BP = 5;
  public final static int MODE_PULSE = 6;


  //===================================GATT 连接优先级===================================
  /**
   * 更省电的模式，但是数据传输较慢
   */
  public final static int CONNECTION_PRIORITY_LOW_POWER = 2;

  /**
   * 平衡模式，速度和功耗兼顾，默认设置
   */
  public final static int CONNECTION_PRIORITY_BALANCED = 0;

  /**
   * 高优先级模式，数据传输更快，但是耗电较高
   */
  public final static int CONNECTION_PRIORITY_HIGH = 1;

}
