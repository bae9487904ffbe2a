package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * A stand-in for FastBle's BleNotifyCallback: whether notifications of a characteristic were
 * switched on, then each value the device sends on it.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
