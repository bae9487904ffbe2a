package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * WriteRequest类任务回调
 */
public interface WriteRequestDoneAction extends SingleTaskDoneAction {
    /**
     * 数据回调。
     *
     * @param data   接收的数据
     * @param singleTask 对应的任务
     */
    default void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Converts to bytes and forwards to the deprecated byte overload. Overriding this int
        // version stops that forwarding. Every callback here defaults to a no-op, so implement
        // only the ones needed.
        runOnReceiveData(ConvertUtils.intArrayToByteArray(data), singleTask);
    }

    /**
     * 数据回调。
     *
     * @param data   接收的数据
     * @param singleTask 对应的任务
     */
    @Deprecated
    default void runOnReceiveData(byte[] data, SingleTask singleTask) {

    }

    /**
     * 执行中断回调。
     *
     * @param response   错误信息
     * @param singleTask 对应的任务
     */
    default void runOnError(LibResponse response, SingleTask singleTask) {

    }

    /**
     * 执行结束回调。
     *
     * @param singleTask 对应的任务
     */
    default void runOnFinally(SingleTask singleTask) {

    }
}
