/*
 * Reports only whether starting an advertisement succeeded or failed, with no further detail.
 */
package com.dravanex.scale.decoder;

/**
 * 发起广播的结果回调
 */
public interface AdvertiseStatusCallback {
    void onStartSuccess();

    void onStartFailure();
}
