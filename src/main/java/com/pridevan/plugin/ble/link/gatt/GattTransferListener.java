/*
 * Callback interface for file-push progress and state and for setting-push responses and results,
 * each call keyed by the device address plus a file path or a setting key.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.data.BTErrorCode;

public interface GattTransferListener {
    void onFilePushProgressChanged(String deviceAddress, String filePath, int progress);

    void onFilePushStateChanged(String deviceAddress, String filePath, int state, int errorCode);

    void onSettingPushResponse(String deviceAddress, String settingKey, Object response);

    void onSettingPushResults(String deviceAddress, String settingKey, boolean isOk, BTErrorCode errorCode);
}
