package com.dravanex.scale.model;

/**
 * <p>
 * 电池电量状态
 * </p>
 */

public enum VoltageState {
    // 正常
    NORMAL,
    // 电量低
    LOW_VOLTAGE,
    // 电量过低 需要更换电池
    REPLACE_BATTERY
}
