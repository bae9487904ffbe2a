/*
 * Lazily creates one shared advertiser through double-checked locking on a volatile field, so
 * every caller stops and restarts advertising through the same callback.
 */
package com.dravanex.struct.blecenter.opera.advertise;

public final class BleAdvertiseExecutorImpl extends BleAdvertiseExecutor {

    public static volatile BleAdvertiseExecutorImpl instance;

    public static BleAdvertiseExecutorImpl getInstance() {
        if (instance == null) {
            synchronized (BleAdvertiseExecutor.class) {
                if (instance == null) {
                    instance = new BleAdvertiseExecutorImpl();
                }
            }
        }
        return instance;
    }

}
