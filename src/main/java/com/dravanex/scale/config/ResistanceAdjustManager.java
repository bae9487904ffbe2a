/*
 * Singleton that holds one resistance adjustment adapter, created lazily through a holder class.
 * Callers read it with getAdjustAdapter and must handle null.
 */
package com.dravanex.scale.config;

/**
 * desc: 阻抗调整的配置，持有当前的阻抗调整适配器
 */
public class ResistanceAdjustManager {

    /**
     * Null until setResistanceAdapter is called.
     */
    private ResistanceAdjust adjustAdapter;

    private ResistanceAdjustManager() {
    }

    public static ResistanceAdjustManager getInstance() {
        return SingletonHolder.instance;
    }

    public ResistanceAdjust getAdjustAdapter() {
        return adjustAdapter;
    }

    /**
     * Replaces any adapter set earlier; passing null clears it.
     */
    public void setResistanceAdapter(ResistanceAdjust adjustAdapter) {
        this.adjustAdapter = adjustAdapter;
    }

    private static class SingletonHolder {
        private static final ResistanceAdjustManager instance = new ResistanceAdjustManager();
    }
}
