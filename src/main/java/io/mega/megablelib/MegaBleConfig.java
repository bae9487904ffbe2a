/*
 * Holds the protocol constants shared by the library: one-byte command codes that device responses
 * carry in their first byte, parameter values for several of those commands, GATT service and
 * characteristic UUIDs, and tables that map ring type codes to model names. MegaBleResponseManager
 * switches on the first unsigned byte of each indication using these codes, so each code must stay
 * a compile-time constant to be usable as a case label. Package-private entries are reachable only
 * inside io.mega.megablelib; public ones are also visible to library users.
 */
package io.mega.megablelib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MegaBleConfig {

  /**
   * CMD_TEST_OVER and CMD_TEST_COPY_IMAGE share one branch in MegaBleResponseManager, which only
   * forwards the status byte to onOperationStatus.
   */
  final static int CMD_TEST_OVER = 0xA0;
  public final static int CMD_TEST_COPY_IMAGE = 0x9F;
  //设置时间
  public final static int CMD_SETTIME = 0xE0;
  //电量通知
  public final static int CMD_NOTIBATT = 0xD2;
  // 健康消息
  public final static int CMD_HEARTBEAT = 0xD3;
  //心率血氧测试
  public final static int CMD_MONITOR = 0xD0;
  //假装绑定
  public final static int CMD_FAKEBIND = 0xB0;
  //查找设备
  public final static int CMD_FINDME = 0xB1;
  //关机
  public final static int CMD_SHUTDOWN = 0xB2;
  //恢复原厂
  public final static int CMD_RESET = 0xE2;
  //设置用户信息
  public final static int CMD_SETUSERINFO = 0xE3;

  //步数通知
  public final static int CMD_NOTISTEP = 0xE9;
  //同步数据
  public final static int CMD_SYNCDATA = 0xEB;
  //命令 Live ctrl
  public final static int CMD_LIVECTRL = 0xED;
  //命令 Set screen state
  final static int CMD_SETSCREENSTATE = 0xE5;
  //命令 Get warning set
  final static int CMD_GETWARNINGSET = 0xEC;
  //命令 Set warning set
  final static int CMD_SETWARNINGDATA = 0xE4;
  //命令 Get screen set
  final static int CMD_GETSCREENSET = 0xEE;
  //查询监测模式，心率血氧
  final static int CMD_QUERYMONITORSTATUS = 0xF2;
  //查询崩溃日志
  public final static int CMD_CRASHLOG = 0xF3;
  //原始数据(心率血氧)
  public final static int CMD_RAWDATA = 0xF0;

  //测试命令 - PD
  final static int CMD_TEST_PD = 0x76;
  //测试命令 - 充电芯片
  final static int CMD_TEST_CHARGER = 0x75;
  //测试命令 - 屏幕交互及显示
  final static int CMD_TEST_SCREEN = 0x74;
  //测试命令 - 陀螺仪
  final static int CMD_TEST_GSENSOR = 0x72;
  //测试命令 - FLASH
  final static int CMD_TEST_FLASH = 0x71;
  //测试命令 - CPUID
  final static int CMD_TEST_CPUID = 0x70;
  //测试命令 - 心率血氧
  final static int CMD_TEST_HR = 0x73;
  //测试命令 - 心电
  final static int CMD_TEST_AD8232 = 0x77;
  /**
   * Written in decimal, unlike its neighbours: 120 is 0x78, one above CMD_TEST_AD8232.
   */
  final static int CMD_TEST_BQ25120 = 120;
  /**
   * Same value, 0xA1, as MegaBleConst.STATUS_LOWPOWER, which is the status reported for the bind
   * command when the device answers with code 3.
   */
  final static int STATUS_LOW_POWER = 0xA1;


  // Values of parameter [param0] in CMD_LIVECTRL
  final static int CTRL_LIVE_START = 0;
  final static int CTRL_LIVE_STOP = 1;
  // Values of parameter [param2] in CMD_LIVECTRL
  final static int CTRL_AFE_SPO2 = 1;
  final static int CTRL_AFE_EHR = 2;
  // Values of parameter [param0] in CMD_MONITOR
  final static int CTRL_MONITOR_OFF = 0;
  final static int CTRL_MONITOR_ON = 1;
  final static int CTRL_MONITOR_PAUSE = 2;
  // Values of parameter [param1] in CMD_RAWDATA
  final static int CTRL_RAWDATA_ON = 0;
  /**
   * ON is 0 and OFF is 1 here and for the screen state below, the reverse of CTRL_NORMAL_ON and
   * CTRL_NORMAL_OFF.
   */
  final static int CTRL_RAWDATA_OFF = 1;
  // Values of parameter [param0] in CMD_SETSCREENSTATE
  final static int CTRL_SCREEN_ON = 0;
  final static int CTRL_SCREEN_OFF = 1;

  //OTHER
  public final static int CMD_TEST_FAST_OLD = 0xFD;
  //CTRL
  final static int CTRL_NORMAL_ON = 1;
  final static int CTRL_NORMAL_OFF = 0;
  /**
   * These two values, 0xF1 and 0xEF, arrive as the command byte of transfer-control indications,
   * which the response manager hands to MegaBleBigDataManager. The same values also tell daily
   * from monitor data in byte 5 of a sync reply that reports no data.
   */
  final static int CTRL_DAILY_DATA = 241;
  final static int CTRL_MONITOR_DATA = 239;

  /**
   * Built on the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb with a 16-bit short
   * code; the FAB2 to FAB6 entries below use the same form.
   */
  final static UUID ROOT = UUID.fromString("0000FAB1-0000-1000-8000-00805f9b34fb");
  final static UUID WRITE = UUID.fromString("0000FAB2-0000-1000-8000-00805f9b34fb");
  final static UUID WRITE_N = UUID.fromString("0000FAB3-0000-1000-8000-00805f9b34fb");
  final static UUID INDICATE = UUID.fromString("0000FAB4-0000-1000-8000-00805f9b34fb");
  final static UUID NOTIFY = UUID.fromString("0000FAB5-0000-1000-8000-00805f9b34fb");
  final static UUID READ = UUID.fromString("0000FAB6-0000-1000-8000-00805f9b34fb");
  /**
   * Standard Client Characteristic Configuration descriptor, which is written to turn
   * notifications or indications on for a characteristic.
   */
  final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

  //log
  final static UUID LOG_SERVER = UUID.fromString("0000FAF1-0000-1000-8000-00805f9b34fb");
  final static UUID LOG_CTRL = UUID.fromString("0000FAF2-0000-1000-8000-00805f9b34fb");
  final static UUID LOG_DATA = UUID.fromString("0000FAF3-0000-1000-8000-00805f9b34fb");

  //dfu
  final static UUID DFU_SERVICE_UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
  final static UUID DFU_CTRL_UUID = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
  final static UUID DFU_PACK_UUID = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
  final static UUID DFU_VERSION_UUID = UUID.fromString("00001534-1212-efde-1523-785feabcd123");

  //EEG
  final static UUID EEG_SVC_ROOT = UUID.fromString("F86AFEE0-8B6A-11E9-B0EB-80A589E0081A");
  final static UUID EEG_CH_CTRL = UUID.fromString("F86AFEE1-8B6A-11E9-B0EB-80A589E0081A");
  final static UUID EEG_CH_DATA = UUID.fromString("F86AFEE2-8B6A-11E9-B0EB-80A589E0081A");
  final static UUID EEG_CH_INFO = UUID.fromString("F86AFEE3-8B6A-11E9-B0EB-80A589E0081A");

  final static UUID EEG_SVC_LOG_ROOT = UUID.fromString("4999FEF0-8CFD-11E9-AF28-80A589E0081A");
  final static UUID EEG_CH_LOG_CTRL = UUID.fromString("4999FEF1-8CFD-11E9-AF28-80A589E0081A");
  final static UUID EEG_CH_LOG_DATA = UUID.fromString("4999FEF2-8CFD-11E9-AF28-80A589E0081A");

  final static UUID EEG_SVC_DFU_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
  final static UUID EEG_CH_DFU_CTRL = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");

  public final static int CMD_V2_APP_NOTIFY_DFU_CMD = 0xD8;
  /**
   * 0xD0 duplicates CMD_MONITOR, so one switch cannot list both as cases; indications with that
   * code go through the CMD_MONITOR branch in MegaBleResponseManager.
   */
  public final static int CMD_V2_MODE_SPO_MONITOR = 0xD0;
  public final static int CMD_V2_MODE_ECG_BP = 0xD4;
  public final static int CMD_V2_MODE_SPORT = 0xD5;
  public final static int CMD_V2_MODE_DAILY = 0xD6;
  public final static int CMD_V2_MODE_LIVE_SPO = 0xD7;
  public final static int CMD_V2_PERIOD_MONITOR = 0xD9;
  public final static int CMD_V2_MODE_PULSE = 0xDB;
  public final static int CMD_V2_GET_MODE = 0xF6;
  public final static int CMD_V2_GET_BOOTUP_TIME = 0xF7;
  public final static int CMD_V2_GET_PERIOD_SETTING = 0xF8;

  /**
   * Double-brace initialisation creates an anonymous HashMap subclass that is filled once when the
   * class loads and stays mutable. Code 5 is absent here and is the only key of RING_TYPE_MAP.
   */
  final static Map<Integer, String> RING_SN_TYPE = new HashMap<Integer, String>() {{
    put(0, "P11A");
    put(1, "P11B");
    put(2, "P11C");
    put(3, "P11D");
    put(7, "P11T");
    put(4, "E11D");
  }};

  /**
   * One code maps to several model names here; each name listed has an entry in RING_SIZE_MAP.
   */
  final static Map<Integer, String[]> RING_TYPE_MAP = new HashMap<Integer, String[]>() {{
    put(5, new String[]{"C11E", "P11E", "P11F"});
  }};

  /**
   * Each entry holds two ints, keyed by a model name from RING_TYPE_MAP; HashMap.get returns null
   * for any other name.
   */
  final static Map<String, int[]> RING_SIZE_MAP = new HashMap<String, int[]>() {{
    put("C11E", new int[]{2, 3});
    put("P11E", new int[]{1, 2});
    put("P11F", new int[]{1, 2});
  }};

  /**
   * None of these three codes is a case in the indication switch, so their replies fall to its
   * default branch.
   */
  final static int CMD_APP_SET_AFE_MODE_CMD = 0xE6;
  final static int CMD_APP_GET_FULL_MEM_DATA = 0xF4;
  final static int CMD_APP_GET_MAP_OPERATION = 0xF5;

}
