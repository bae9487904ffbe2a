package com.velveria.pclinklibrary.connection;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth link that connects to a meter or listens for one.
 */
public interface IAndroidBluetoothConnection {
	void connect(BluetoothDevice device);

	/**
	 * Waits for a meter to open the link, instead of connecting out.
	 */
	void listen();
}
