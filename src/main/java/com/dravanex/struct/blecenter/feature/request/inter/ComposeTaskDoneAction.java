/*
 * Single-method callback handed the LibResponse when a whole flow completes or ends abnormally.
 */
package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;

@FunctionalInterface
public interface ComposeTaskDoneAction {
    /**
     * 整个流程完成或异常结束回调
     *
     * @param response 执行结果
     */
    void run(LibResponse response);
}
