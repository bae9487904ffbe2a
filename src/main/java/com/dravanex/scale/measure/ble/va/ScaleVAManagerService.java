/*
 * Process-wide service that remembers the scale and user of the latest connect request.
 * startConnect records both and writes an error-level log entry naming the scale address.
 */
package com.dravanex.scale.measure.ble.va;

import android.content.Context;

import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * VA 秤的连接服务，保存当前连接目标（秤与用户）。
 * 仓库中没有 VA 秤的蓝牙连接层（连接管理器与 VA 协议解码器的实现），startConnect 只记下目标。
 */
public class ScaleVAManagerService {
    private static ScaleVAManagerService instance;

    private BleScale mScale;
    private BleUser mUser;

    private ScaleVAManagerService() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context argument
     * is not stored.
     */
    public static synchronized ScaleVAManagerService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleVAManagerService();
        }
        return instance;
    }

    public BleScale getScale() {
        return mScale;
    }

    /**
     * Each call overwrites the previous target, and getScale then returns this scale, even when it
     * is null.
     */
    public void startConnect(Context context, BleScale scale, BleUser user) {
        mScale = scale;
        mUser = user;
        QNBleLogger.e("ScaleVAManagerService", "VA 秤连接层不在本构建中，未发起连接 " + (scale == null ? null : scale.getMac()));
    }
}
