package com.dravanex.struct.blecenter.abstraction;

/**
 * 双参数消费接口
 *
 * @param <T>
 * @param <U>
 */
@Deprecated
public interface CustomBiConsumer<T, U> {

    /**
     * 消费
     *
     * @param t
     * @param u
     */
    @SuppressWarnings({"unused", "RedundantSuppression"})
    void accept(T t, U u);

}
