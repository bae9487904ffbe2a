package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * ReadRequest SingleTask专用回调
 */
public interface ReadRequestDoneAction extends SingleTaskDoneAction {

    /**
     * 数据回调。
     *
     * @param data   接收的数据
     * @param singleTask 对应的任务
     */
    default void runOnReceiveData(int[] data, SingleTask singleTask) {
        // Converts the int array to bytes and forwards it to the deprecated byte overload, so an
        // implementer that overrides only the byte version still receives data.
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
}
