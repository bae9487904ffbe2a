/*
 * Defines this scale's task types for the TaskType interface. Each reports its constant name as
 * the task name and a unique flag, which is true only for AUTO_SET_SCALE_CONFIG.
 */
package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.feature.TaskType;

public enum SlimTaskType implements TaskType {
    /**
     * 瘦身秤特有
     */
    AUTO_SET_SCALE_CONFIG(true),
    /**
     * 瘦身秤特有
     */
    SET_SCALE_UNIT(false);

    public final boolean unique;

    SlimTaskType(boolean unique) {
        this.unique = unique;
    }

    @Override
    public String getName() {
        return this.toString();
    }

    @Override
    public boolean unique() {
        return unique;
    }
}
