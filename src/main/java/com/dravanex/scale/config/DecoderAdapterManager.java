/*
 * Lazily created singleton that hands callers the dual-mode decoder adapter it holds.
 */
package com.dravanex.scale.config;

/**
 * desc: 持有当前连接的双模秤解码器适配器，没有双模秤连接时为 null
 */
public class DecoderAdapterManager {

    private DoubleDecoderAdapter doubleDecoderAdapter;

    private DecoderAdapterManager() {
    }

    public static DecoderAdapterManager getInstance() {
        return SingletonHolder.instance;
    }

    public DoubleDecoderAdapter getDoubleDecoderAdapter() {
        return doubleDecoderAdapter;
    }

    /**
     * The nested holder class is initialized only on the first getInstance call, and the JVM makes
     * that initialization thread-safe.
     */
    private static class SingletonHolder {
        private static final DecoderAdapterManager instance = new DecoderAdapterManager();
    }
}
