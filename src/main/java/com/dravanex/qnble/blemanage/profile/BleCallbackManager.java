/*
 * Process-wide holder for one EnableCallBack: each set replaces the previous callback, and get
 * returns null until one is set.
 */
package com.dravanex.qnble.blemanage.profile;

public class BleCallbackManager {
    private volatile static BleCallbackManager instance;
    private EnableCallBack enableCallBack;

    private BleCallbackManager() {
    }

    /**
     * Double-checked locking: volatile lets the unlocked check see a fully built instance, and the
     * recheck inside the lock stops two threads from both creating one.
     */
    public static BleCallbackManager getInstance() {
        if (instance == null) {
            synchronized (BleCallbackManager.class) {
                if (instance == null) {
                    instance = new BleCallbackManager();
                }
            }
        }
        return instance;
    }

    public EnableCallBack getEnableCallBack() {
        return enableCallBack;
    }

    public void setEnableCallBack(EnableCallBack enableCallBack) {
        this.enableCallBack = enableCallBack;
    }
}
