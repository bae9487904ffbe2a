/*
 * Common state for BLE tasks: a type, a module tag, the final response and a per-task log.
 * Subclasses supply execution and status, and the Observable base lets a parent task listen for
 * completion.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;

public abstract class Task extends Observable {

    public TaskType taskType;
    /**
     * Each row holds the timestamp, level, module tag, the word Task, then the messages;
     * TaskLogger depends on the first three positions.
     */
    public final ArrayList<ArrayList<String>> taskLog = new ArrayList<>();

    /**
     * Stays null until a result arrives; SingleTask uses that null to accept only the first
     * response.
     */
    public LibResponse libResponse;

    public ModuleTag moduleTag = ModuleTag.CENTER;

    public abstract void initTaskId();

    public abstract void execute();

    public abstract void cancel();

    public abstract boolean isDone();

    public abstract boolean isSuccess();

    public abstract boolean isInExecuting();

    public void printTaskLog() {
        TaskLogger.logToOutside(taskLog, moduleTag);
    }

    /**
     * 以字符串数组形式追加 Task 日志: 时间 + 日志等级 + 模块标签 + Task + 日志[]
     *
     * @param level          日志等级
     * @param formatMessages 日志内容
     */
    public void appendTaskLog(LogLevel level, String... formatMessages) {
        // Each call builds one row with an anonymous ArrayList subclass, reading moduleTag at the
        // time of the call.
        taskLog.add(new ArrayList<String>() {{
            add(QNLogger.getNowFormatTimestamp());
            add(level.getDescription());
            add(moduleTag.tag);
            add("Task");
            Collections.addAll(this, formatMessages);
        }});
    }

    ///////////////////////////////////////////////////////////////////////////
    // getter
    ///////////////////////////////////////////////////////////////////////////
    public ModuleTag getModuleTag() {
        return moduleTag;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public LibResponse getLibResponse() {
        return libResponse;
    }

    public ArrayList<ArrayList<String>> getTaskLog() {
        return taskLog;
    }

}
