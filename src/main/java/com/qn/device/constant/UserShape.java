/*
 * Body shape choices for a user, with SHAPE_NONE meaning none given.
 */
package com.qn.device.constant;

/**
 * 用户体型
 */
public enum UserShape {
    SHAPE_NONE,
    SHAPE_SLIM,
    SHAPE_NORMAL,
    SHAPE_STRONG,
    SHAPE_PLIM
}
