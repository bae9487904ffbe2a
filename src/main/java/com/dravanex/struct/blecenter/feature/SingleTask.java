/*
 * Base for one timed request with retries. execute schedules executeRunnable on BleOperator's main
 * handler, which arms timeoutRunnable and then calls realExecuteDeal. A failed immediate result,
 * or a timeout after the last retry, goes to acceptResponse, which keeps only the first response
 * and schedules doneRunnable after endGap. doneRunnable marks the task done, runs
 * checkMatchOrDoneAction and notifies observers once with the response.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.SingleTaskDoneAction;
import com.dravanex.struct.blecenter.opera.BleOperator;

/**
 * 蓝牙相关任务
 */
public abstract class SingleTask extends Task {

    /**
     * 超时时间
     */
    public long executeTimeout = 3000;

    /**
     * 任务开始前会延迟的时间, 执行启动时
     */
    public long preGap = 0;

    /**
     * 任务结束后会延迟的时间
     */
    public long endGap = 0;

    /**
     * 请求最大重试次数
     */
    public int maxRepeatCount;

    /**
     * 此任务是否正在执行
     */
    public volatile boolean inExecuting;

    /**
     * 此任务是否已经完成
     */
    public volatile boolean isDone;

    /**
     * 此任务是否已经调用过任务完成动作
     */
    public volatile boolean hasCalledSingleTaskDoneAction;

    /**
     * 此任务已经执行的次数
     */
    public volatile int executeCount;

    /**
     * 此任务上一次开始执行的时间戳
     */
    public volatile long executeTimeStamp;

    public RealExecuteDeal realExecuteDeal;

    /**
     * 单个蓝牙任务完成动作
     */
    public SingleTaskDoneAction singleTaskDoneAction;

    /**
     * 超时重试方法
     */
    public final Runnable timeoutRunnable = () -> {
        // executeCount counts every run, so with maxRepeatCount 2 the third timeout (count 3 >= 3)
        // reports TIMEOUT; with the default 0 the first timeout does.
        if (isReachMaxRepeatCount()) {
            acceptResponse(LibCommonResponse.TIMEOUT);
        } else {
            execute();
        }
    };

    /**
     * 实际执行的方法
     */
    public Runnable executeRunnable;

    /**
     * 任务完成后置为完成并通知观察者的方法
     */
    public Runnable doneRunnable;

    public abstract void checkMatchOrDoneAction();

    /**
     * 如果希望定义自己的请求结果回调, 需要覆写此方法
     */
    public void acceptResponse(LibResponse libResponse) {
        // Only the first response is kept; later ones, including a late timeout, are logged and
        // ignored.
        if (this.libResponse != null) {
            appendTaskLog(LogLevel.D, "任务已经被调用过acceptResponse! " + taskType + " libResponse: " + libResponse);
            return;
        }
        appendTaskLog(LogLevel.D, "任务执行结果: taskType: " + taskType + " libResponse: " + libResponse);
        this.libResponse = libResponse;

        // Any response other than TIMEOUT cancels the pending timeout, so it cannot later retry or
        // report TIMEOUT.
        if (libResponse.match(LibCommonResponse.TIMEOUT)) {
            appendTaskLog(LogLevel.E, "命令超时时间: " + executeTimeout + " " + taskType);
        } else {
            BleOperator.removeCallbacksMainHandler(timeoutRunnable);
        }

        // 一些请求设置了结束间隔, 延迟置为完成
        long sDelay = 0;
        if (endGap > 0) {
            appendTaskLog(LogLevel.D, "任务结束 存在endGap " + endGap);
            sDelay = endGap;
        }

        // Removing the old doneRunnable before replacing it leaves at most one completion pending.
        BleOperator.removeCallbacksMainHandler(doneRunnable);
        doneRunnable = () -> {
            isDone = true;
            printTaskLog();
            checkMatchOrDoneAction();

            // 一次性任务，直接把结果通知给外部
            setChanged();
            notifyObservers(libResponse);
            // Observers are removed after the single notification, so each observer hears this
            // task's result once.
            deleteObservers();
        };
        BleOperator.postDelayedMainHandler(doneRunnable, sDelay);
    }

    @Override
    public void cancel() {
        appendTaskLog(LogLevel.E, "此任务被取消");
        printTaskLog();
        // Clearing realExecuteDeal makes an already posted executeRunnable skip the real call,
        // because it reads the field into a local and checks it for null.
        this.realExecuteDeal = null;
        BleOperator.removeCallbacksMainHandler(timeoutRunnable);
        BleOperator.removeCallbacksMainHandler(executeRunnable);
        BleOperator.removeCallbacksMainHandler(doneRunnable);
        deleteObservers();
    }

    @Override
    public void execute() {
        inExecuting = true;
        executeTimeStamp = System.currentTimeMillis();
        executeCount++;
        appendTaskLog(LogLevel.D, "执行任务: " + taskType);
        BleOperator.removeCallbacksMainHandler(timeoutRunnable);
        long sDelay = 0;
        // preGap applies only on the first run; retries from timeoutRunnable start at once.
        if (executeCount == 1 && preGap > 0) {
            // 如果需要延时, 第一次启动时即执行延迟任务
            appendTaskLog(LogLevel.D, "任务启动 存在preGap " + preGap);
            sDelay = preGap;
        }
        BleOperator.removeCallbacksMainHandler(executeRunnable);
        executeRunnable = () -> {
            // The timeout is armed before the real call, so a call that returns success but never
            // gets a response still times out after executeTimeout ms.
            BleOperator.postDelayedMainHandler(timeoutRunnable, executeTimeout);
            RealExecuteDeal realExecuteDeal = this.realExecuteDeal;
            if (realExecuteDeal != null) {
                LibResponse libResponse = realExecuteDeal.realExecute(SingleTask.this);
                // A successful return leaves the task waiting for a later acceptResponse or the
                // timeout; a failed one ends it now.
                if (!libResponse.isSuccess()) {
                    acceptResponse(libResponse);
                }
            }
        };
        // 实际执行任务命令
        BleOperator.postDelayedMainHandler(executeRunnable, sDelay);
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public boolean isInExecuting() {
        return inExecuting;
    }

    /**
     * 检查是否已经达到最大重试次数
     *
     * @return 是否达到最大重试次数
     */
    public boolean isReachMaxRepeatCount() {
        return executeCount >= maxRepeatCount + 1;
    }

    @Override
    public boolean isSuccess() {
        return libResponse != null && libResponse.isSuccess();
    }

}
