package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;

/**
 * EnableRequest类任务回调
 */
@FunctionalInterface
public interface EnableRequestDoneAction extends SingleTaskDoneAction {
    /**
     * 请求完成结束回调
     *
     * @param response   执行结果
     * @param singleTask 对应的任务
     */
    void run(LibResponse response, SingleTask singleTask);
}
