/*
 * The user's sex, as one of two constants: MALE or FEMALE.
 */
package com.dravanex.qnble.constant;

/**
 * 用户性别
 */
public enum Gender {
    MALE,
    FEMALE
}
