package com.qn.device.constant;

/**
 * 秤的显示模块类型，SIMPLE 为 18888 简易屏
 */
public enum QNDisplayModuleType {
    /**
     * With two values, DEFAULT is any module other than the SIMPLE screen.
     */
    DEFAULT,
    SIMPLE
}
