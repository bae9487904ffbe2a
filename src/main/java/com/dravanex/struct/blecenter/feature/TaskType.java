/*
 * Identifies a task kind; match compares names and rejects null.
 */
package com.dravanex.struct.blecenter.feature;

public interface TaskType {
    String getName();

    boolean unique();

    default boolean match(TaskType taskType) {
        return taskType != null && taskType.getName().equals(getName());
    }
}
