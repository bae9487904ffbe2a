/*
 * Process-wide holder for a single external log listener, created eagerly when the class loads.
 */
package com.dravanex.qnble.utils;

/**
 * 持有外部日志监听，QNBleLogger 的输出都交给它
 */
public class QNExternalLogManager {
    private static final QNExternalLogManager instance = new QNExternalLogManager();

    /**
     * Volatile, so a listener set on one thread is seen by threads that log; null means no
     * listener is registered.
     */
    private volatile QNExternalLogListener qnExternalLogListener;

    private QNExternalLogManager() {
    }

    public static QNExternalLogManager getInstance() {
        return instance;
    }

    public QNExternalLogListener getQnExternalLogListener() {
        return qnExternalLogListener;
    }

    public void setQnExternalLogListener(QNExternalLogListener qnExternalLogListener) {
        this.qnExternalLogListener = qnExternalLogListener;
    }
}
