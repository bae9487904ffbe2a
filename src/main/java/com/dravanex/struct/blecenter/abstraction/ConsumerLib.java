package com.dravanex.struct.blecenter.abstraction;

/**
 * A single-argument callback. Unlike CustomBiConsumer it is not deprecated.
 */
public interface ConsumerLib<T> {

    /**
     * 消费
     *
     * @param t
     */
    void invoke(T t);

}
