package com.pridevan.plugin.ble.data.bpm;

public enum AHBpmConfig{
    // 未定义                           0x0000
    Unknown(0),
    // 切换用户                          0x0001
    SwitchUser(1),
    // 同步时间                          0x0002
    TimeSync(2),
    // 语音控制                          0x0003
    VoiceControl(3),
    // 状态同步                          0x0004
    StatusSync(4),
    // 开始测量                          0x0005
    StartMeasuring(5),
    // 停止测量                          0x0006
    StopMeasuring(6),
    // 取消语音提示                       0x0007
    CancelVoicePrompt(7),
    // 在线检测                          0x0008
    OnlineCheck(8),
    // 通用回复                          0x0009
    Response(9),
    // 获取SN                          0x000A
    GetSn(10),
    // 同步系统时间                       0x000B
    SystemTime(11),
    // 关机                             0x00D0
    PowerOff(208);

    private int value;

    AHBpmConfig(int value){
        this.value = value;
    }

    /**
     * Any value not listed gives Unknown, never null. Only PowerOff (208) lies outside the 1 to 11
     * range.
     */
    public static AHBpmConfig getConfig(int value) {
        for (AHBpmConfig type : AHBpmConfig.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return AHBpmConfig.Unknown;
    }

    public int getValue() {
        return value;
    }
}
