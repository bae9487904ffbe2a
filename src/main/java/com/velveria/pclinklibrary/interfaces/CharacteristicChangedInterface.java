/*
 * Callback receiving the GATT connection and the characteristic whose value just changed.
 */
package com.velveria.pclinklibrary.interfaces;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicChangedInterface {
	void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
