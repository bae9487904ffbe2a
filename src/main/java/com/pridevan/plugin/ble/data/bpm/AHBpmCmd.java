package com.pridevan.plugin.ble.data.bpm;

/**
 * 血压计_Type值
 */
public enum AHBpmCmd {
    // 未定义                           0x0000
    Unknown(0),
    //用户登录（在线检测）                   0x00B0
    Login(176),
    //同步时间                        0x00B1
    SyncTime(177),
    //开始测量                        0x00C0
    StartMeasuring(192),
    //停止测量                        0x00C1
    StopMeasuring(193),
    //停止语音播报                      0x00C2
    StopVoiceBroadcast(194),
    //实时血压数据                     0x00C3
    RealTimeData(195),
    //测量结果                        0x00CC
    MeasurementResults(204),
    //绑定或关机工作指令                   0x00D0
    PowerOff(208),
    //蓝牙状态                        0x00D1
    BluetoothStatus(209),
    //数据处理工作                      0x00D7
    DataProcess(215),
    //配置工作指令                      0x00D9
    DeviceConfig(217),;

    private int value;

    AHBpmCmd(int value){
        this.value = value;
    }

    /**
     * Scans every constant, so any value not listed gives Unknown and never null. Values are
     * decimal, e.g. Login 176 is 0xB0.
     */
    public static AHBpmCmd getCmd(int value) {
        for (AHBpmCmd type : AHBpmCmd.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return AHBpmCmd.Unknown;
    }

    public int getValue() {
        return value;
    }
}
