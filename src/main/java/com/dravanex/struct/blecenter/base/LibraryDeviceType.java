package com.dravanex.struct.blecenter.base;

/**
 * Category stored in BaseDevice.libDeviceType. checkValid only requires it to be non-null, so
 * UNKNOWN still counts as valid. Code that needs a real category must test for UNKNOWN itself.
 */
public enum LibraryDeviceType {
    UNKNOWN,

    // 正常体脂秤
    NORMAL_SCALE,
    // 正常双电极体脂秤
    NORMAL_DOUBLE_SCALE,
    // 正常八电极体脂秤
    NORMAL_EIGHT_SCALE,
    NORMAL_PREGNANT_SCALE_27009,
    NORMAL_PREGNANT_SCALE_30003,
    // WSP秤
    WSP_SCALE,
    // 类WSPA的秤
    SIMPLE_WSP_SCALE,
    VA_SCALE,
    // VA-TN的秤
    VA_TN_SCALE,
    // VA 8电极秤
    VA_EIGHT_SCALE,
    // VA秤27003
    VA_SCALE_27003,


    // QN-S3广播秤单电极
    BROADCAST_QN_S3_SINGLE,
    // QN-S3广播秤双电极
    BROADCAST_QN_S3_DOUBLE,
    // 老版本广播单电极秤
    BROADCAST_OKOK_OLD_SINGLE,
    // QS1广播双电极秤
    BROADCAST_QS1_DOUBLE,
    // 健康广播秤
    BROADCAST_OKOK_HEALTH_SINGLE,

    // 身高仪CP-30A
    SCALE_HEIGHT_OLD_CP30A,
    // 身高仪CP-30B
    SCALE_HEIGHT_OLD_CP30B,
    // 身高仪CP-30C
    SCALE_HEIGHT_OLD_CP30C,
    // 新旧上传身高通用
    SCALE_HEIGHT_COMPAT,

    // 巻尺
    TAPE,


    // 单电极厨房秤
    BROADCAST_SINGLE_KITCHEN,
    // 双电极厨房秤
    BROADCAST_DOUBLE_KITCHEN,
    // 新蓝牙厨房秤
    BLE_KITCHEN_SCALE,
    // 双机血压计
    BP_DOUBLE_MACHINE,
    // IOT设备
    YOLANDA_BLE_OLD_IOT,
    // 金属设备
    YOLANDA_BLE_OLD_METAL,
    YOLANDA_BLE_OLD_WEIGHT,
    // 旧版通用
    YOLANDA_BLE_OLD_COMMON,


    // 老版本广播身高仪
    OLD_BROADCAST_HEIGHT_METER,
    // 老版本单电极身高仪
    OLD_SINGLE_HEIGHT_METER,
    // 老版本双电极身高仪
    OLD_DOUBLE_HEIGHT_METER,

    // 新版蓝牙身高仪
    NEW_HEIGHT_METER,

    // 颈椎按摩仪
    NECK_MASSAGER,
    // 跳绳
    ROPE,
    // 筋膜枪
    FASCIAL_GUN,
    // 瘦身测肤仪
    SLIM_SCALE,
    // 腰部按摩仪
    WAIST_MASSAGER,
    MAJOR_SCALE,
    WRIST,
}
