/*
 * Collects the shared keys and codes that scale-decoding code uses to report events: action
 * strings for broadcasts, extra keys for the values those broadcasts carry, integer
 * measurement-state codes, a weight limit, two timing values and two reference times. Every
 * constant is a fixed string or number, so a sender and a receiver stay in step only by naming the
 * same field, and a broadcast or extra is matched by its exact text. The only behaviour lives in
 * the pair of static getBaseTime2000YearSeconds methods. They pick one of the two reference times
 * from an app-id check in BleScanManager or from a caller flag, and log the choice through
 * QNBleLogger.
 */
package com.dravanex.scale.constant;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.utils.QNBleLogger;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers below change nothing. Every class that implements or imports DecoderConst reads the
 * same values.
 */
public interface DecoderConst {

    //2000年0点0分0时0秒->秒
    public static final long BASE_TIME_2000_YEAR_SECONDS = 946684800;
    //2000年(东八区)0点0分0时0秒->秒
    public static final long BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT = 946656000;

    //注册秤端用户场景
    public static final String SCENE_REGISTER_SCALE_USER = "scene_register_scale_user";
    //连接时overwrite场景
    public static final String SCENE_OVERWRITE_WHEN_CONNECT = "scene_overwrite_when_connect";

    /**
     * The result and the original measured data travel under separate keys. A receiver must read
     * each key it needs, because reading one never yields the other.
     */
    public static final String EXTRA_MEASURED_DATA = "com.dravanex.scale.constant.EXTRA_MEASURED_DATA";//测量结果
    public static final String EXTRA_ORIGIN_MEASURED_DATA = "com.dravanex.scale.constant.EXTRA_ORIGIN_MEASURED_DATA";//原始测量数据
    /**
     * Real-time data and origin real-time data use distinct action strings, so a filter on one
     * action does not match the other.
     */
    public static final String BROADCAST_GET_REAL_TIME_DATA = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA";//实时数据广播
    public static final String BROADCAST_GET_ORIGIN_REAL_TIME_DATA = "com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA";//原始实时数据广播
    public static final String BROADCAST_GET_FOOD_SCALE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA";//食物称实时重量广播
    /**
     * This action and BROADCAST_FOOD_GET_SCALE below share a comment but not a string, so a
     * listener for each must be registered separately.
     */
    public static final String BROADCAST_FOOD_GET_SCALE_NEW = "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE_NEW";//厨房称实时重量广播
    /**
     * The key text omits the EXTRA_ prefix that the field name carries. The string, not the field
     * name, is what travels with the broadcast.
     */
    public static final String EXTRA_FOODIET_MAX_WEIGHT = "com.dravanex.scale.constant.FOODIET_MAX_WEIGHT";//食物称最大重量
    public static final String BROADCAST_FOOD_GET_SCALE = "com.dravanex.scale.constant.BROADCAST_FOOD_GET_SCALE";//厨房称实时重量广播
    public static final String BROADCAST_FOODIET_BLE_PEEL = "com.dravanex.scale.constant.BROADCAST_FOODIET_BLE_PEEL";//去皮
    public static final String EXTRA_BLE_VERSION = "com.dravanex.scale.constant.EXTRA_BLE_VERSION";//蓝牙版本
    public static final String EXTRA_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA";//是否支持心率数据
    public static final String BROADCAST_GET_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA";//获取是否支持心率数据广播
    public static final String EXTRA_SCAN_RESULT_DATA = "com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA";//扫描结果
    /**
     * The two scan-result keys differ only by the _NEW suffix. A receiver reading one gets nothing
     * stored under the other.
     */
    public static final String EXTRA_SCAN_RESULT_DATA_NEW = "com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA_NEW";//扫描结果
    public static final String EXTRA_USER = "com.dravanex.scale.constant.EXTRA_USER";//用户
    public static final String BROADCAST_GET_STORE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA";//存储数据广播
    public static final String EXTRA_STORE_DATAS = "com.dravanex.scale.constant.EXTRA_STORE_DATAS";//存储数据
    public static final String EXTRA_SCALE_SUPPORT_UNIT_LIST = "com.dravanex.scale.constant.EXTRA_SCALE_SUPPORT_UNIT_LIST";//秤支持的单位列表
    public static final String EXTRA_GET_SN = "com.dravanex.scale.constant.EXTRA_GET_SN";//接收sn
    /**
     * The pattern here repeats through the file: a BROADCAST_ field names the action, and an
     * EXTRA_ field with a similar name is the key for the value inside it.
     */
    public static final String BROADCAST_GET_SN = "com.dravanex.scale.constant.BROADCAST_GET_SN";//接收sn
    public static final String EXTRA_SCALE_VERSION = "com.dravanex.scale.constant.EXTRA_SCALE_VERSION";//接收体脂秤固件版本号
    public static final String EXTRA_SCALE_HARDWARE_VERSION = "com.dravanex.scale.constant.EXTRA_SCALE_HARDWARE_VERSION";//接收体脂秤硬件版本号
    public static final String BROADCAST_GET_SCALE_HARDWARE_VERSION = "com.dravanex.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION";//接收体脂秤硬件版本号
    public static final String BROADCAST_GET_SCALE_SUPPORT_UNIT_LIST = "com.dravanex.scale.constant.BROADCAST_GET_SCALE_SUPPORT_UNIT_LIST";//秤支持的单位列表广播
    public static final String BROADCAST_GET_WSP_BOW_LOCATION = "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION";//wsp bow位置
    public static final String EXTRA_WSP_BOW_LOCATION = "com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION";//wsp bow位置
    public static final String BROADCAST_GET_WSP_BOW_SN = "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN";//wsp bow sn
    public static final String EXTRA_GET_WSP_BOW_SN = "com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN";//wsp bow sn
    public static final String EXTRA_IS_SUPPORT_APP_SWITCH_UNIT = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT";//是否支持上位机切换单位
    public static final String BROADCAST_GET_VA_SCALE_INFO = "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO";//VA秤信息
    public static final String BROADCAST_GET_VA_SCALE_BLEVERSION = "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION";//VA秤蓝牙版本
    public static final String BROADCAST_SEND_RECENTDATA_COMPLETE = "com.dravanex.scale.constant.BROADCAST_SEND_RECENTDATA_COMPLETE";//发送最近数据完成
    public static final String EXTRA_SEND_RECENTDATA_RESULT = "com.dravanex.scale.constant.EXTRA_SEND_RECENTDATA_RESULT";//发送最近数据结果
    public static final String BROADCAST_GET_WSP_RESET_RESULT = "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT";//重置结果
    public static final String EXTRA_GET_WSP_RESET_RESULT = "com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT";//重置结果
    /**
     * Some keys, like this one, are short lowercase strings without the package prefix. They work
     * as keys because only exact equality matters, so no new key may reuse any existing text or
     * the two values would collide.
     */
    public static final String EXTRA_IS_SUPPORT_IDENTIFY_WEIGHT = "extra_is_support_identify_weight";//是否支持识别体重
    public static final String BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT = "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT";//更新识别体重结果广播
    public static final String EXTRA_UPDATE_IDENTIFY_WEIGHT = "com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT";//更新识别体重结果
    public static final String EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME";//是否支持设置秤的超时时间
    public static final String BROADCAST_SET_SCALE_OVERTIME_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_SCALE_OVERTIME_RESULT";//设置秤的超时时间的回调广播
    public static final String EXTRA_SET_SCALE_OVERTIME_RESULT = "com.dravanex.scale.constant.EXTRA_SET_SCALE_OVERTIME_RESULT";//秤超时设置的结果



    /**
     * Both Wi-Fi info strings are also unprefixed lowercase text, so they share the exact-match
     * rule above.
     */
    public static final String BROADCAST_WSP_WIFI_INFO = "broadcast_wsp_wifi_info";//wifi信息广播
    public static final String EXTRA_WSP_WIFI_INFO = "extra_wsp_wifi_info";//wifi信息


    //常用
    public static final double DEFAULT_DIVISION = 10;//默认缩放10倍，除以此值返回
    /**
     * MAX_WEIGHT is a double. Raw values are divided by DEFAULT_DIVISION (10) on the line above,
     * so a raw 655 becomes 65.5, and a raw 3000 reaches this 300.0 limit.
     */
    public static final double MAX_WEIGHT = 300.0;//最大重量

    /**
     * This name uses EVENT_ rather than BROADCAST_, and EVENT_SCALE_BATTERY_NEW further down
     * follows the same form.
     */
    public static final String EVENT_SCALE_NOW_IN_OTA = "com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA";//秤正在升级

    /**
     * 微体状态
     */
    public final static int STATE_START_MEASURE = 5;//开始测量
    /**
     * The state codes run 5 to 13 as distinct consecutive ints, so a switch over them has no
     * duplicate labels. None of them equals a code in DoubleConst, whose codes start at 20.
     */
    public final static int STATE_REAL_TIME = 6;//实时体重
    public final static int STATE_BODYFAT = 7;//脂肪
    public final static int STATE_HEART_RATE = 8;//心率
    public final static int STATE_MEASURE_COMPLETED = 9;//测量完成
    public final static int STATE_REAL_TIME_HEIGHT = 10;//设置身高时的体重
    public final static int STATE_MEASURE_FAIL = 11;//测量失败
    /**
     * The two end states drop the STATE_ prefix yet continue the same numbering at 12 and 13.
     */
    public final static int MEASURE_BODYFAT_END = 12;// 体脂测量结束
    public final static int MEASURE_HEART_RATE_END = 13;// 心率测量结束


    /*微体状态回调*/
    public static final String EXTRA_WEIGHTRADIO = "com.dravanex.scale.constant.EXTRA_WEIGHTRADIO";//ratio
    /**
     * EXTRA_WEIGHT and EXTRA_WEIGHTRADIO above are separate keys, so the weight and its ratio are
     * read independently.
     */
    public static final String EXTRA_WEIGHT = "com.dravanex.scale.constant.EXTRA_WEIGHT";//重量
    public static final String EXTRA_BATTERY_DATA = "com.dravanex.scale.constant.EXTRA_BATTERY_DATA";//电量
    public static final String EXTRA_IS_SUPPORT_MICRO_MEASURE_MODE = "com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE";//是否支持微体测量模式
    public static final String EXTRA_IS_STANDBY = "com.dravanex.scale.constant.EXTRA_IS_STANDBY";//待机
    public static final String EXTRA_IS_STEADY = "com.dravanex.scale.constant.EXTRA_IS_STEADY";//是否稳定
    /**
     * Overload, negative and peel are each carried under their own key, so a receiver checks them
     * one at a time.
     */
    public static final String EXTRA_IS_WEIGHT_OVERLOAD = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD";//超重
    public static final String EXTRA_IS_WEIGHT_NEGATIVE = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE";//负重
    public static final String EXTRA_IS_WEIGHT_PEEL = "com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL";//去皮
    public static final String EXTRA_CUR_UNIT_RATIO = "com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO";//当前单位

//    扩展字段的广播
    public static final String BROADCAST_SET_USER_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT";//设置用户的扩展字段的广播
    /**
     * This key pairs with BROADCAST_SET_USER_SCALE_CONFIG_RESULT on the line above, as action and
     * value.
     */
    public static final String EXTRA_SET_USER_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT";//设置用户扩展字段的结果

    public static final String EXTRA_LB_PRECISION = "com.dravanex.scale.constant.EXTRA_LB_PRECISION";//lb精度

//    设置婴儿秤 是否是抱着

    public static final String EXTRA_IS_HOLD_BABY = "com.dravanex.scale.constant.EXTRA_IS_HOLD_BABY";//是否抱着宝宝

    public static final String EXTRA_IS_PREGNANT_WOMAN = "com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN";//是否是孕妇

    public static final String EXTRA_IS_SUPPORT_OTA = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA";//是否支持OTA

    public static final String BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT = "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT";//广播
    /**
     * The action above carries the package prefix but this paired key does not. Both strings must
     * be used exactly as written.
     */
    public static final String EXTRA_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT = "extra_is_support_update_userinfo_without_visit";//是否支持不访问用户时更新用户信息

    //用户访问
    public static final String BROADCAST_GET_USER_VISIT_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA";//用户访问广播
    public static final String EXTRA_USER_VISIT_DATA = "com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA";//用户访问数据

    //用户注册
    public static final String BROADCAST_GET_USER_REGISTER_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA";//用户注册广播
    public static final String EXTRA_USER_REGISTER_DATA = "com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA";//用户注册数据

    //用户删除
    public static final String BROADCAST_GET_USER_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA";//用户删除广播
    public static final String EXTRA_USER_DELETE_DATA = "com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA";//用户删除数据

    /**
     * The user-defined delete action and its data key form a separate pair from the plain
     * user-delete pair above.
     */
    public static final String BROADCAST_GET_USER_DEFINED_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA";//自定义指令
    public static final String EXTRA_USER_DEFINED_DELETE_DATA = "com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA";//自定义指令数据

    //电量
    public static final String BROADCAST_GET_BATTERY_DATA = "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA";//电量广播



    /**
     * No EXTRA_ key shares this action's name.
     */
    public static final String BROADCAST_GET_DEVICE_SUPPORT_FUNCTION = "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION";
    public static final String EXTRA_IS_SUPPORT_CONTROL_FAT_MEASUREMENT = "extra_is_support_control_fat_measurement"; //是否支持控制体脂测量

    public static final String BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT";
    public static final String EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT = "com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT"; //设置体脂测量的结果

    /**
     * Though declared without final, these interface fields are implicitly final and cannot be
     * reassigned at run time. The 4500 countdown is three times the 1500 preparation delay.
     */
    public static long MEASURE_FAT_CAST_TIME = 4500; //倒计时时间
    public static long DELAY_PREPARE_MEASURE_FAT = 1500;//准备测量体脂的延迟


    /**
     * 同步用户信息通知广播
     */
    public static final String BROADCAST_ON_SYNC_USER_INFO_COMPLETE = "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE";//同步用户信息回调广播
    /**
     * Index, id and result travel under three separate keys, so a receiver of the sync-complete
     * broadcast reads each one it needs.
     */
    public static final String EXTRA_ON_SYNC_USER_INDEX = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX";//ON_SYNC_USER_INDEX
    public static final String EXTRA_ON_SYNC_USER_ID = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID";//ON_SYNC_USER_ID
    public static final String EXTRA_ON_SYNC_USER_RESULT = "com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT";//ON_SYNC_USER_RESULT


    //新增未知电量
    public static final String EXTRA_BATTERY_LEVEL_NEW = "extra_battery_level_new"; //电池剩余电量
    /**
     * The existing comment marks this value as a boolean, unlike the level and voltage keys beside
     * it.
     */
    public static final String EXTRA_BATTERY_IS_LOW_LEVEL_NEW = "extra_battery_is_low_level_new"; //布尔值
    public static final String EXTRA_VOLTAGE = "extra_voltage"; //电压
    /**
     * The -1 value stands for no battery level returned. It is implicitly final, so a receiver can
     * compare a read level against it before treating that level as real.
     */
    public static int NONE_BATTERY_VALUE = -1;//未返回电量时的值

    public static final String BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA = "com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA";//提示可以测量
    public static final String EVENT_SCALE_BATTERY_NEW = "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW";//秤电量变化




    /**
     * The action text for the Wi-Fi status drops the BROADCAST_GET_ part of the field name. The
     * string is what must match.
     */
    public static final String BROADCAST_GET_WIFI_CONNECT_STATUS = "com.dravanex.scale.constant.WIFI_CONNECT_STATUS";
    public static final String EXTRA_WIFI_CONNECT_STATUS = "com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS";
    public static final String EXTRA_STORAGE_IS_CALLED_NORMALLY = "com.dravanex.scale.constant.EXTRA_STORAGE_IS_CALLED_NORMALLY";
    public static final String EXTRA_IS_REPLACE_BATTERY = "com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY";
    public static final String EXTRA_IS_SUPPORT_APP_PEEL = "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL";
    public static final String EXTRA_SUPPORT_UNIT_LIST = "com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST";
    /**
     * An overwrite-complete action carries both a completion key and a result key, read
     * separately.
     */
    public static final String BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE = "com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE";
    public static final String EXTRA_EIGHT_RES_OVERWRITE_COMPLETE = "com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE";
    public static final String EXTRA_EIGHT_RES_OVERWRITE_RESULT = "com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT";


    public static final String BROADCAST_GET_OTA_PROGRESS = "com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS";
    public static final String EXTRA_OTA_PROGRESS = "com.dravanex.scale.constant.EXTRA_OTA_PROGRESS";

    /**
     * The OTA info broadcast carries two version keys, one for BLE and one for the scale, under
     * distinct strings.
     */
    public static final String BROADCAST_GET_SCALE_OTA_INFO = "com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO";
    public static final String EXTRA_OTA_BLE_VERSION = "com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION";
    public static final String EXTRA_OTA_SCALE_VERSION = "com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION";


    public static final String BROADCAST_SWITCH_MICRO_MEASURE_MODE_RESULT = "com.dravanex.scale.constant.BROADCAST_SWITCH_MICRO_MEASURE_MODE_RESULT";//切换模式结果
    public static final String EXTRA_SWITCH_MICRO_MEASURE_MODE_RESULT = "com.dravanex.scale.constant.EXTRA_SWITCH_MICRO_MEASURE_MODE_RESULT";//切换模式的结果


    /**
     * Real-time and stable weight are separate actions. The stable value has its own
     * EXTRA_STABLE_WEIGHT key, whose text drops the EXTRA_ prefix.
     */
    public static final String BROADCAST_GET_REAL_TIME_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT";//实时重量广播
    public static final String BROADCAST_GET_STABLE_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT";//稳定重量广播
    public static final String EXTRA_STABLE_WEIGHT = "com.dravanex.scale.constant.STABLE_WEIGHT";//稳定重量
    public static final String EXTRA_WEIGHT_LEFT = "com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT";

    public static final String EXTRA_NOT_CHECK_GPS_PERMISSION = "com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION";//不检查GPS权限

    /**
     * Writing a model uses one request action with MAC and internal-model keys. The outcome is
     * told by which of the two following actions arrives, not by an extra value.
     */
    public static final String BROADCAST_WRITE_SCALE_MODEL = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL";//写入秤型号广播
    public static final String EXTRA_WRITE_SCALE_MODEL_MAC = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC";//写入秤型号的mac
    public static final String EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL";//写入秤的内部型号
    public static final String BROADCAST_WRITE_SCALE_MODEL_FAIL = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_FAIL";//写入秤型号失败
    public static final String BROADCAST_WRITE_SCALE_MODEL_SUCCESS = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS";//写入秤型号成功


    public static final String EXTRA_SCALE = "com.dravanex.scale.constant.EXTRA_SCALE";//秤
    public static final String EXTRA_SCALE_OVERTIME = "com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME";//设置体重秤的超时时间
    public static final String BROADCAST_SET_VA_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.BROADCAST_SET_VA_SCALE_CONFIG_RESULT"; //VA秤设置功能的结果
    public static final String EXTRA_SET_VA_SCALE_CONFIG_RESULT = "com.dravanex.scale.constant.EXTRA_SET_VA_SCALE_CONFIG_RESULT"; //VA秤设置功能的结果
    public static final String BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT = "com.dravanex.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT"; //设置指定用户扩展字段的结果广播
    public static final String EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT = "com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT"; //设置用户扩展字段的结果
    public static final String EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX = "com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX"; //设置用户扩展字段的用户index
    /**
     * This key is a flag for the screen type named in the existing comment.
     */
    public static final String EXTRA_IS_18888_SCREEN = "com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN"; //秤是否是18888的屏幕


    public static final String BROADCAST_VA_USER_VISIT_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA"; //VA秤用户访问广播
    public static final String EXTRA_VA_USER_VISIT_DATA = "com.dravanex.scale.constant.EXTRA_VA_USER_VISIT_DATA"; //VA秤用户访问数据


    public static final String BROADCAST_VA_USER_REGISTER_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA"; //VA秤用户注册广播
    public static final String EXTRA_VA_USER_REGISTER_DATA = "com.dravanex.scale.constant.EXTRA_VA_USER_REGISTER_DATA"; //VA秤用户注册数据
    public static final String EXTRA_IS_STORAGE_DATA_HAS_USERINFO  = "extra_is_storage_data_has_userinfo";//离线数据是否带有用户信息

    /**
     * The VA read results use separate keys for the user-info list and for the registered indexes,
     * so a receiver reads whichever the broadcast carries.
     */
    public static final String EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT = "com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT"; //读用户信息列表结果

    public static final String BROADCAST_VA_READ_SCALE_USERINFO_RESULT = "com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT"; //读用户信息结果广播

    public static final String EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT = "com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT"; //读已注册用户index结果

    public static final String BROADCAST_VA_USER_DELETE_DATA = "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA"; //删除用户结果回调广播


    /**
     * Both automation strings use lowercase suffixes after the package prefix, and they are
     * matched exactly as written.
     */
    public static final String BROADCAST_ACTION_END_AUTOMATION = "com.dravanex.scale.constant.broadcast_action_end_automation";
    public static final String EXTRA_END_AUTOMATION = "com.dravanex.scale.constant.extra_end_automation";



    /**
     * This overload passes false, so its result depends only on the app-id check. Static interface
     * methods are not inherited by implementing classes, so callers must write
     * DecoderConst.getBaseTime2000YearSeconds().
     */
    static long getBaseTime2000YearSeconds() {
        return getBaseTime2000YearSeconds(false);
    }

    /**
     * The method returns BASE_TIME_2000_YEAR_SECONDS when the app-id check or forceNewLogic is
     * true, and the east-eight base otherwise. The two differ by 946684800 − 946656000 = 28800
     * seconds, which is eight hours. A count of seconds taken from the older base is therefore
     * 28800 larger for the same instant.
     */
    static long getBaseTime2000YearSeconds(boolean forceNewLogic) {
        //新逻辑以UTC计算2000年基准时间，旧逻辑以东八区计算
        if (BleScanManager.isRenphoAppId() || forceNewLogic) {
            // Each branch logs before it returns, so every call leaves a record of which base was
            // chosen.
            QNBleLogger.d("同步时间新逻辑 BASE_TIME_2000_YEAR_SECONDS 946684800");
            return BASE_TIME_2000_YEAR_SECONDS;
        } else {
            QNBleLogger.d("同步时间旧逻辑 BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT 946656000");
            return BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT;
        }
    }
}
