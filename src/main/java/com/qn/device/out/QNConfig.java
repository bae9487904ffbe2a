/*
 * Read-only scan and connect settings; this class has only getters, so each field keeps its
 * default: duration 0, both flags false, unit 1.
 */
package com.qn.device.out;

/**
 * 扫描与连接的配置：扫描时长（毫秒，0 为不自动停止）、是否重复回调同一设备、是否只回调亮屏设备、
 * 秤的显示单位（1 kg，2 lb，8 st:lb，16 st）
 */
public class QNConfig {
    private int duration;
    private int unit = 1;
    private boolean allowDuplicates;
    private boolean onlyScreenOn;

    public int getDuration() {
        return duration;
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    public int getUnit() {
        return unit;
    }
}
