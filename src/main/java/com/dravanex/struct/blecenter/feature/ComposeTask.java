/*
 * Runs SingleTask children in list order and reports one combined result. Each child is observed,
 * and when one finishes, update starts the next undone child only if that one succeeded. A failure
 * stops the chain and shows up only when isDone is polled, which copies the child's response and
 * fires doneAction at most once.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.ComposeTaskDoneAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class ComposeTask extends Task implements Observer {

    public final ArrayList<SingleTask> subTasks = new ArrayList<>();

    public final ComposeTaskDoneAction doneAction;

    /**
     * Set before doneAction runs, so later isDone polls never call it again.
     */
    public boolean doneActionCalled;

    private volatile boolean cancelled;


    public ComposeTask(ModuleTag moduleTag, List<? extends SingleTask> subTask, ComposeTaskDoneAction doneAction) {
        this.moduleTag = moduleTag;
        subTasks.addAll(subTask);
        initTaskId();
        for (SingleTask singleTask : subTasks) {
            singleTask.addObserver(this);
        }
        this.doneAction = doneAction;
    }

    @Override
    public void initTaskId() {
        // Two compose tasks created in the same millisecond get the same name.
        String uid = "ComposeTask_" + System.currentTimeMillis();
        this.taskType = new DefaultTaskType(uid);
    }

    @Override
    public void execute() {
        SingleTask singleTask = getFirstUndoneChild();
        if (singleTask == null) {
            return;
        }

        int index = subTasks.indexOf(singleTask);
        // The start is logged only when the first child runs, not for children reached through
        // update.
        if (index == 0) {
            appendTaskLog(LogLevel.I, "开始执行组合任务: "+ taskType);
        }

        singleTask.execute();
    }

    public SingleTask getFirstUndoneChild() {
        for (int i = 0; i < subTasks.size(); i++) {
            if (!subTasks.get(i).isDone()) {
                return subTasks.get(i);
            }
        }
        return null;
    }

    /**
     * Polling has side effects: it may set libResponse and run doneAction. An empty list, at
     * construction or after cancel, returns true, and SUCCESS is set only if the task was not
     * cancelled.
     */
    @Override
    public boolean isDone() {
        // 子任务中有已完成但未成功的，直接返回
        for (SingleTask m : subTasks) {
            // A finished but unsuccessful child ends the whole task and passes its response up as
            // this task's response.
            if (m.isDone && !m.isSuccess()) {
                libResponse = m.libResponse;
                if (doneAction != null && !doneActionCalled) {
                    doneActionCalled = true;
                    printTaskLog();
                    doneAction.run(libResponse);
                }
                return true;
            }
        }

        boolean out = true;
        for (SingleTask m : subTasks) {
            if (out) {
                out = m.isDone();
                if (!out) {
                    break;
                }
            }
        }

        if (out && !cancelled) {
            // 连续任务完成并都成功才是成功
            libResponse = LibCommonResponse.SUCCESS;

            if (doneAction != null && !doneActionCalled) {
                doneActionCalled = true;
                printTaskLog();
                doneAction.run(libResponse);
            }
        }
        return out;
    }

    @Override
    public boolean isInExecuting() {
        for (SingleTask m : subTasks) {
            if (m.isInExecuting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every child has a successful response; an empty list gives true.
     */
    @Override
    public boolean isSuccess() {
        boolean out = true;
        for (SingleTask m : subTasks) {
            if (out) {
                out = m.isSuccess();
                if (!out) {
                    break;
                }
            }
        }
        return out;
    }

    @Override
    public void cancel() {
        for (SingleTask singleTask : subTasks) {
            singleTask.cancel();
        }
        cancelled = true;
        // Once the list is cleared, execute finds no child and does nothing.
        subTasks.clear();
        appendTaskLog(LogLevel.E, "此组合任务被取消");
        printTaskLog();
    }

    @Override
    public void update(Observable o, Object arg) {
        Task task = (Task) o;
        LibResponse libResponse = (LibResponse) arg;
        appendTaskLog(LogLevel.D, "收到了子任务" + task.taskType + "的更新");
        appendTaskLog(LogLevel.D, "子任务的结果: " + libResponse);
        // The child sets isDone before notifying, so execute moves on to the following child.
        if (task.isSuccess()) {
            execute();
        }
    }
}
