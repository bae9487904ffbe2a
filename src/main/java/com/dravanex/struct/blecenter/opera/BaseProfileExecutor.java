/*
 * Holds the shared state and task queue for one device's profile executor, and leaves connect,
 * disconnect and Bluetooth-off handling to subclasses. The constructor starts a pool thread that
 * keeps looking at the head of the queue: it removes finished tasks, skips one already running and
 * starts the next, so tasks run one at a time in the order they were added. The flow controller
 * supplies the device manager, and through it the module tag used in logs. The interact flag is
 * set once through noticeAllowInteract, which reports to the manager. release stops the loop,
 * cancels queued tasks and resets that flag, so the executor can no longer run tasks afterwards.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.ExtendTag;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 通信协议操作器外部抽象类
 */
public abstract class BaseProfileExecutor<T extends FlowControl> implements ExtendTag {

    /**
     * Both the device and the flow controller are set to null by release, so any code that runs
     * after it must allow for null.
     */
    public Context mContext;
    public BaseDevice mTargetBaseDevice;
    public final BluetoothAdapter mBluetoothAdapter;
    public T mFlowController;

    /**
     * The queue is read by the inspect thread and written by callers of addTask and release, which
     * is why a concurrent queue is used.
     */
    public final ConcurrentLinkedQueue<Task> mTaskQueue = new ConcurrentLinkedQueue<>();

    public boolean allowInteract;

    public boolean isConnected;

    public boolean userCallDisconnect;
    /**
     * Starts as the not-allowed response and is reset to it on release, so isAllowInteract stays
     * false until noticeAllowInteract stores a successful response.
     */
    public LibResponse callAllowInteractLibResponse = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;

    /**
     * Volatile so that release, clearing it on another thread, ends the inspect loop.
     */
    public volatile boolean nowInspect;

    public BaseProfileExecutor(Context context, BaseDevice device, Operation operation) {
        this.mContext = context;
        this.mBluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        this.mTargetBaseDevice = device;
        // The loop starts before initFlowController runs, so the flow controller may still be null
        // while the thread is first polling.
        startInspectLoop();
        initFlowController(operation);
    }

    /**
     * 设置用户授权后的流程控制器
     *
     * @param operation
     */
    public abstract void initFlowController(Operation operation);

    /**
     * 添加任务
     **/
    public final void addTask(Task task) {
        // For a unique task type, any queued task of a matching type blocks the new one; the
        // blocking task can be waiting or still running, since the head stays queued until it is
        // done.
        if (task.getTaskType().unique()) { //唯一性任务已在队列中时不再添加
            for (Task task1 : mTaskQueue) {
                if (task1.getTaskType().match(task.getTaskType())) {
                    BleCenterLogger.logE(getModuleTag(), "队列中存在尚未结束唯一的任务 " + task.getTaskType());
                    return;
                }
            }
        }
        task.appendTaskLog(LogLevel.D, "添加任务 " + task.getTaskType());
        mTaskQueue.offer(task);
    }

    /**
     * The lambda runs on the shared OperaThreadPool and ends only when nowInspect turns false.
     */
    public final void startInspectLoop() {
        nowInspect = true;
        OperaThreadPool.INSTANCE.submit(() -> {
            while (nowInspect) {
                if (mTaskQueue.isEmpty()) {
                    continue;
                }

                // peek, not poll: the head stays in the queue while it runs, so later tasks wait
                // behind it and a unique type stays blocked until it finishes.
                Task task = mTaskQueue.peek();
                if (task == null) {
                    BleCenterLogger.logE(getModuleTag(), "异常错误，任务对象为空");
                    continue;
                }

                // Finished tasks are removed only here, which lets the next task reach the head on
                // the following pass.
                if (task.isDone()) {
                    BleCenterLogger.logD(getModuleTag(), "推出任务 " + task.getTaskType() + " " + task.isDone() + " " + task.getLibResponse());
                    mTaskQueue.poll();
                    continue;
                }

                if (task.isInExecuting()) {  // 当前任务正在被执行，那么继续轮询
                    continue;
                }
                // Runs on the inspect thread; the next pass sees isInExecuting and waits until the
                // task reports done.
                task.execute(); // 开启新任务
            }
        });
    }

    /**
     * 蓝牙断开前的处理，交给流程控制器
     */
    public void doBeforeDisconnect() {
        if (mFlowController != null)
            mFlowController.doBeforeDisconnect();
    }

    /**
     * Throws if the flow controller is null, for example after release.
     */
    public final DeviceManager getManager() {
        return mFlowController.getDeviceManager();
    }

    @Override
    public final ModuleTag getModuleTag() {
        return getManager().getModuleTag();
    }

    public final BaseDevice getTargetBaseDevice() {
        return mTargetBaseDevice;
    }

    /**
     * 当前设备是否处于可交互状态
     */
    public boolean isAllowInteract() {
        // Both must hold: the flag alone is not enough if the stored response is a failure.
        return allowInteract && callAllowInteractLibResponse.isSuccess();
    }

    /**
     * 回调通知上层，并标记当前设备处于可交互状态
     *
     * @param libResponse
     */
    public final void noticeAllowInteract(LibResponse libResponse) {
        // Fires only on the first call after construction or release; later calls are ignored
        // until release clears allowInteract.
        if (!allowInteract && mTargetBaseDevice != null) {
            allowInteract = true;
            this.callAllowInteractLibResponse = libResponse;
            getManager().onDeviceAllowInteract(libResponse, mTargetBaseDevice);
        }
    }

    public abstract void onBleSwitchOff();

    public abstract void connect();

    public abstract void disconnect();

    /**
     * 重置清除资源
     */
    public void release() {

        // Must run first, because it needs both the device's MAC and the flow controller's
        // manager, and both are set to null further down.
        removeSelfFromManager();

        nowInspect = false;

        // Each queued task is cancelled before the queue is emptied, so a task running at this
        // moment is also told to stop.
        for (Task task : mTaskQueue) {
            task.cancel();
        }
        mTaskQueue.clear();

        mTargetBaseDevice = null;

        if (mFlowController != null) {
            mFlowController.release();
        }
        mFlowController = null;

        this.allowInteract = false;
        this.callAllowInteractLibResponse = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
    }

    /**
     * 从 Manager 中移除自己
     */
    public final void removeSelfFromManager() {
        // getManager throws if the flow controller is already null, so this only works before
        // mFlowController is cleared.
        if (mTargetBaseDevice != null && getManager() != null)
            getManager().removeDevice(mTargetBaseDevice.getMac(), this);
    }
}
