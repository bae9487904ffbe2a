/*
 * Supplies one lazily created wrist scan executor through double-checked locking on a volatile
 * field, so every caller shares the same scanning flag, lock and callback.
 */
package com.dravanex.struct.blecenter.opera;

final class WristBleScanExecutorImpl extends WristBleScanExecutor {

    public static volatile WristBleScanExecutorImpl instance;

    public WristBleScanExecutorImpl() {}

    public static WristBleScanExecutorImpl getInstance() {
        if (instance == null) {
            synchronized (WristBleScanExecutor.class) {
                if (instance == null) {
                    instance = new WristBleScanExecutorImpl();
                }
            }
        }
        return instance;
    }

}
