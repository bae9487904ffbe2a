/*
 * Singleton slot for a single scale-info listener, created lazily through a holder class. Setting
 * a new listener replaces the previous one, and passing null clears it.
 */
package com.dravanex.scale.config;

/**
 * desc: 持有秤的实时信息监听，解码器解析到秤信息时交给它
 */
public class RealScaleInfoManager {

    /**
     * Null until a listener is set, so readers must check before calling onScaleInfo.
     */
    private RealScaleInfoListener realScaleInfoListener;

    private RealScaleInfoManager() {
    }

    public static RealScaleInfoManager getInstance() {
        return SingletonHolder.instance;
    }

    public RealScaleInfoListener getRealScaleInfoListener() {
        return realScaleInfoListener;
    }

    public void setRealScaleInfoListener(RealScaleInfoListener realScaleInfoListener) {
        this.realScaleInfoListener = realScaleInfoListener;
    }

    private static class SingletonHolder {
        private static final RealScaleInfoManager instance = new RealScaleInfoManager();
    }
}
