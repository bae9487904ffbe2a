/*
 * Callback that receives forwarded log text as one string per call.
 */
package com.dravanex.qnble.utils;

/**
 * 外部日志监听
 */
public interface QNExternalLogListener {
    void onExternalLog(String log);
}
