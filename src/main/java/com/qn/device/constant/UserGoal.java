/*
 * Goal choices for a user, with GOAL_NONE meaning no goal.
 */
package com.qn.device.constant;

/**
 * 用户目标
 */
public enum UserGoal {
    GOAL_NONE,
    GOAL_LOSE_FAT,
    GOAL_STAY_HEALTH,
    GOAL_GAIN_MUSCLE,
    POWER_OFTEN_EXERCISE,
    POWER_LITTLE_EXERCISE,
    POWER_OFTEN_RUN
}
