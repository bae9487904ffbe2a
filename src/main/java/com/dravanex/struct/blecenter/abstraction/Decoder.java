package com.dravanex.struct.blecenter.abstraction;

/**
 * 解码接口
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public interface Decoder {

    /**
     * 释放当前 Decoder
     */
    default void release() {
    }

}
