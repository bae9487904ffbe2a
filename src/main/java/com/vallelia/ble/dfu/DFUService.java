/*
 * Subclasses the Nordic DFU library's base service so that DfuManager can start and stop the
 * firmware transfer by this class.
 */
package com.vallelia.ble.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DFUService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }

    @Override
    protected boolean isDebug() {
        return true;
    }
}
