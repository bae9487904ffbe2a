package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * A stand-in for FastBle's BleWriteCallback: the outcome of a write to a characteristic.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
