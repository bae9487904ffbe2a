package com.dravanex.struct.blecenter.feature.request.inter;

/**
 * 标记接口，SingleTask专用回调标记接口
 */
public interface SingleTaskDoneAction {
}
