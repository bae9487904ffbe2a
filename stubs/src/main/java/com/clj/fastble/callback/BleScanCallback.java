package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * A stand-in for FastBle's BleScanCallback: whether a scan started, then each device it finds.
 */
public abstract class BleScanCallback {

    /**
     * Unlike FastBle's BleScanCallback, this stub has no onScanFinished, so a scan's end is never
     * reported.
     */
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);
}
