/*
 * Maps numeric response codes to named results. getResp scans the constants in order and returns
 * the first whose value matches.
 */
package com.pridevan.plugin.ble.data.bpm;

public enum AHBpmResp {

    // 成功，不报错
    Success(0x0),
    // 未定义错误
    Undefined(0xEE),
    // 无效命令
    Invalid(0xFF),
    // 任务忙
    TaskBusy(0xFFFF),;

    private int value;

    AHBpmResp(int value){
        this.value = value;
    }

    public static AHBpmResp getResp(int value) {
        for (AHBpmResp type : AHBpmResp.values()) {
            // Undefined is both the match for 0xEE and the fallback, so callers cannot tell those
            // two cases apart. TaskBusy needs a two-byte read to reach 0xFFFF.
            if (type.getValue() == value) {
                return type;
            }
        }
        // Any unlisted code reads as Undefined.
        return AHBpmResp.Undefined;
    }

    public int getValue() {
        return value;
    }
}
