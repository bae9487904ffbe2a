package com.qn.device.out;

/**
 * 扫描的配置：扫描时长（毫秒，0 为不自动停止）、是否重复回调同一设备、是否只回调亮屏设备
 */
public class QNConfig {
    private int duration;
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
}
