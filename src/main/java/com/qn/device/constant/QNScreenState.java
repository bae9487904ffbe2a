/*
 * Four screen states; OPEN and CLOSE each have a NEW_MODE counterpart.
 */
package com.qn.device.constant;

/**
 * 广播中的屏幕状态
 */
public enum QNScreenState {
    OPEN,
    CLOSE,
    NEW_MODE_OPEN,
    NEW_MODE_CLOSE
}
