/*
 * Lazily creates one shared scan executor, using double-checked locking on the base class and a
 * volatile field so that only one instance is ever published.
 */
package com.dravanex.struct.blecenter.opera;

final class BleScanExecutorImpl extends BleScanExecutor {

   public static volatile BleScanExecutorImpl INSTANCE;

    public BleScanExecutorImpl(){}

    public static BleScanExecutorImpl getInstance(){
        if (INSTANCE == null){
            synchronized (BleScanExecutor.class){
                if (INSTANCE == null){
                    INSTANCE = new BleScanExecutorImpl();
                }
            }
        }
        return INSTANCE;
    }
}
