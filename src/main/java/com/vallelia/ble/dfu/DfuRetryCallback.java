/*
 * Resumes the upgrade through enter-DFU-mode or a scan when RetryTask asks for a retry.
 */
package com.vallelia.ble.dfu;

import com.vallelia.ble.dfu.retry.RetryTask.RetryListener;

class DfuRetryCallback implements RetryListener {
    final DfuManager manager;

    DfuRetryCallback(DfuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRetry() {
        manager.proceedToDfu(true);
    }
}
