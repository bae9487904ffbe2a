/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.dravanex.common;

public interface Callback<T> {
    void accept(T t);
}
