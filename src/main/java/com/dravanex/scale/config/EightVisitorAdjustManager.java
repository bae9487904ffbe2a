/*
 * Keeps one process-wide slot for an EightVisitorAdjust implementation, reached through
 * getInstance; a caller registers an implementation with the setter and later readers fetch it.
 */
package com.dravanex.scale.config;

/**
 * desc: 8电极属性配置
 */

public class EightVisitorAdjustManager {

    /**
     * Starts null, so the getter returns null until setEightVisitorAdjustor has been called.
     */
    private EightVisitorAdjust eightVisitorAdjustor;

    private EightVisitorAdjustManager() {

    }

    public static EightVisitorAdjustManager getInstance() {
        return SingletonHolder.instance;
    }

    public EightVisitorAdjust getEightVisitorAdjustor() {
        return eightVisitorAdjustor;
    }

    public void setEightVisitorAdjustor(EightVisitorAdjust eightVisitorAdjustor) {
        this.eightVisitorAdjustor = eightVisitorAdjustor;
    }

    /**
     * The JVM builds the instance when getInstance first touches this holder class, and does so
     * once.
     */
    private static class SingletonHolder {
        private static EightVisitorAdjustManager instance = new EightVisitorAdjustManager();
    }
}
