/*
 * Two states; getCurSystemBleState gives PoweredOff whenever Bluetooth is missing or switched off.
 */
package com.qn.device.constant;

/**
 * 系统蓝牙开关状态
 */
public enum QNBLEState {
    PoweredOn,
    PoweredOff
}
