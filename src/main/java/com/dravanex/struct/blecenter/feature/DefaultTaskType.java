/*
 * Names a task with a plain string; it is never unique, and toString renders the name as a small
 * JSON-style object.
 */
package com.dravanex.struct.blecenter.feature;

public class DefaultTaskType implements TaskType {
    public final String taskName;

    public DefaultTaskType(String taskName) {
        this.taskName=taskName;
    }

    @Override
    public boolean unique() {
        return false;
    }

    @Override
    public String getName() {
        return taskName;
    }

    @Override
    public String toString() {
        return "{" + "\"DefaultTaskType\": {" + "\"taskName\": \"" + taskName + '"' + "}}";
    }
}
