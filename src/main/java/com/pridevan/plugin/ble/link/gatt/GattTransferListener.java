package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.data.BTErrorCode;

/**
 * Callbacks for file pushes (progress, state) and setting pushes (response, result).
 */
public interface GattTransferListener {
    void onFilePushProgressChanged(String str, String str2, int i);

    void onFilePushStateChanged(String str, String str2, int i, int i2);

    void onSettingPushResponse(String str, String str2, Object obj);

    void onSettingPushResults(String str, String str2, boolean z, BTErrorCode bTErrorCode);
}
