/*
 * Receives SDK log lines; QNBleApi.setLogListener routes both log sources to onLog.
 */
package com.qn.device.listener;

/**
 * SDK 日志输出的监听
 */
public interface QNLogListener {
    void onLog(String log);
}
