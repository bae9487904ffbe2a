/*
 * Callback reporting that enabling notifications failed on the given BluetoothGatt connection.
 */
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothGatt;

public interface EnableCallBack {
    void onEnableNotificationFailure(BluetoothGatt gatt);
}
