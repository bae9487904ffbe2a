/*
 * Formats a task's log rows into one block framed by START and END banners and hands it to the
 * listeners held by BleOperator.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

import java.util.ArrayList;
import java.util.Collections;

public final class TaskLogger {

    public static void logToOutside(ArrayList<ArrayList<String>> taskLog, ModuleTag moduleTag) {
        final StringBuilder sb = new StringBuilder(" \n \n|| =========================================================================================================START=========================================================================================================\n" +
                "|| 包含Task的日志为上个蓝牙交互任务的完整流程记录，仅仅是日志打印，不意味着重新执行一次相同蓝牙操作操作\n" +
                "||\n");

        for (final ArrayList<String> list : taskLog) {
            final String[] rawTask = list.toArray(new String[0]);
            // The first three cells are taken apart so the fixed tag can sit between level and
            // module tag; a row of t, D, tag, Task, msg becomes "t D QN-BLE tag Task msg". Rows
            // from appendTaskLog always have at least four cells, so this length is never
            // negative.
            final String[] taskStringArray = new String[rawTask.length - 3];
            System.arraycopy(rawTask, 3, taskStringArray, 0, rawTask.length - 3);
            final String toLog = String.join(" ", new ArrayList<String>() {{
                add(rawTask[0]);  // 时间戳
                add(rawTask[1]);  // 日志等级
                add("QN-BLE");
                add(rawTask[2]);  // 模块标签
                Collections.addAll(this, taskStringArray);  // Task 及日志
            }});
            sb.append("|| ").append(toLog).append("\n");
        }
        sb.append("||\n|| 包含Task的日志为上个蓝牙交互任务的完整流程记录，仅仅是日志打印，不意味着重新执行一次相同蓝牙操作操作\n" +
                "|| ==========================================================================================================END==========================================================================================================\n" +
                " \n \n");

        LibLogListener libLogListener = BleOperator.getLibLogListener();
        if (libLogListener != null) {
            libLogListener.onLog(sb.toString());
        }

        // WRIST and CENTER blocks also go to the wrist listener, so such a block can reach two
        // listeners.
        if (moduleTag == ModuleTag.WRIST || moduleTag == ModuleTag.CENTER) {
            libLogListener = BleOperator.getWristLogListener();
            if (libLogListener != null) {
                libLogListener.onLog(sb.toString());
            }
        }
    }

    /**
     * throw null throws a NullPointerException, so the class cannot be instantiated and only the
     * static method is used.
     */
    public TaskLogger() {
        throw null;
    }

}
