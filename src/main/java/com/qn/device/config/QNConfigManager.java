/*
 * Eagerly created singleton that owns the one QNConfig. QNBleApi reads the unit from it on every
 * connect, so changes to that object apply to later connections.
 */
package com.qn.device.config;

import com.qn.device.out.QNConfig;

/**
 * 持有 SDK 当前的扫描配置
 */
public class QNConfigManager {
    private static final QNConfigManager instance = new QNConfigManager();

    private final QNConfig config = new QNConfig();

    private QNConfigManager() {
    }

    public static QNConfigManager getInstance() {
        return instance;
    }

    public QNConfig getQNConfig() {
        return config;
    }
}
